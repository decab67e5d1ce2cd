// The start: runs the app under Robolectric against the stub server, following an optional
// script of user actions (one a line: tap, type, pull, back, start, shot, dump, wait), given by
// -Dscript; it stops when the app's last screen closes.
package com.lanrobex.stub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppHost {
    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(0);
        System.out.println("stub server at " + server.getAddress());
        try {
            UiHost host = new UiHost(server).launch();
            String script = System.getProperty("script");
            List<String> lines = script == null || script.isEmpty()
                    ? Arrays.asList("dump", "shot target/start.png")
                    : Files.readAllLines(new File(script).toPath());
            for (String line : lines) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                String[] words = line.split(" ", 2);
                String rest = words.length > 1 ? words[1] : "";
                try {
                switch (words[0]) {
                    case "tap": host.tap(rest); break;
                    case "type": {
                        String[] field = rest.split(" ", 2);
                        host.type(field[0], field.length > 1 ? field[1] : "");
                        break;
                    }
                    case "pull": {
                        String[] pull = rest.split(" ", 2);
                        host.pull(pull[0].equals("down"), pull.length > 1 ? pull[1] : "");
                        break;
                    }
                    case "back": host.back(); break;
                    case "start": {
                        String[] parts = rest.split(" (?=\\w+=)");
                        host.start(parts[0], Arrays.copyOfRange(parts, 1, parts.length)).settle();
                        break;
                    }
                    case "shot": host.shot(new File(rest)); System.out.println("saved " + rest); break;
                    case "dump": System.out.print(host.dump()); break;
                    case "wait": org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis((long) (Double.parseDouble(rest) * 1000))); host.settle(); break;
                    default: System.out.println("unknown step: " + line);
                }
                } catch (AssertionError e) {
                    System.out.println(e.getMessage());
                }
                if (host.closed()) {
                    System.out.println("the app was closed");
                    break;
                }
            }
        } finally {
            server.stop();
        }
    }
}
