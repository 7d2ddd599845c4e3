package garbebex;

// Whether a hit that the criticals check follows has been resolved
public class HitState {
	public boolean resolved = false;
}
