// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** The client's connection: a command sent here is recorded and run on the server as the server player. */
public class ClientPacketListener {
    private final Consumer<String> server;
    private final List<String> sentCommands = new ArrayList<>();

    /** server: runs a command line (no leading '/') on the server as this client's player. */
    public ClientPacketListener(Consumer<String> server) {
        this.server = server;
    }

    public void sendCommand(String command) {
        sentCommands.add(command);
        server.accept(command);
    }

    /** Host: every command sent, in order. */
    public List<String> sentCommands() {
        return Collections.unmodifiableList(sentCommands);
    }

    public void clearSentCommands() {
        sentCommands.clear();
    }
}
