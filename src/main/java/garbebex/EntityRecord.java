package garbebex;

// A record of an entity; GarbeBex names it in a map it never fills
public class EntityRecord {
}
