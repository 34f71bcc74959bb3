package app.command.core;

/**
 * Turns search-box text into a Command. The app defines no commands, so no text is one and
 * parse always answers null, which the search page reads as "search for this text".
 */
public class CommandParser {

    public static Command parse(String text) {
        return null;
    }
}
