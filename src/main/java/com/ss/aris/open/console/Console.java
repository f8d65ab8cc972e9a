package com.ss.aris.open.console;

/** What every pipe may do with the console it runs in: print text, and take the next typed line. */
public interface Console {
    /** Prints text (HTML markup allowed, "\n" breaks lines) on a new line of the console. */
    void input(String text);

    /** The next line the user types goes to the callback instead of running a command; once. */
    void waitForCharacterInput(CharacterInputCallback callback);
}
