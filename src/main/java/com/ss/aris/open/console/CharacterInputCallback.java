package com.ss.aris.open.console;

/** Receives the next line the user types while the console waits for it (Console.waitForCharacterInput). */
public interface CharacterInputCallback {
    void onCharacterInput(String input);
}
