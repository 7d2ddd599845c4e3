package garbebex;

import org.bukkit.event.Listener;

// Registered when NPCLib is installed; GarbeBex reads nothing from it
public class NpcLibListener implements Listener {
}
