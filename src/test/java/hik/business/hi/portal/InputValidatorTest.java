/*
 * Checks that InputValidator.isValidText accepts letters, digits, spaces and a set of symbols and
 * refuses null, empty text, a double quote, a backslash and non-Latin text. Also checks that
 * matchesRegex needs the whole input to match the pattern, not just part of it.
 */
package hik.business.hi.portal;

import org.junit.Test;

import hik.business.hi.portal.base.InputValidator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InputValidatorTest {
    @Test
    public void lettersDigitsSpaceAndListedSymbolsAreValid() {
        assertTrue(InputValidator.isValidText("Abc 123"));
        // The list ends with the ideographic comma 、, so one non-ASCII character is accepted while
        // the CJK letters below are not.
        assertTrue(InputValidator.isValidText("a~`!@#$%^&*()-_+={}[]|:;'<,.>?/、"));
    }

    @Test
    public void emptyQuoteBackslashAndOtherScriptsAreNot() {
        assertFalse(InputValidator.isValidText(null));
        assertFalse(InputValidator.isValidText(""));
        assertFalse(InputValidator.isValidText("a\"b"));
        assertFalse(InputValidator.isValidText("a\\b"));
        assertFalse(InputValidator.isValidText("密码"));
    }

    @Test
    public void theWholeInputMustMatch() {
        assertTrue(InputValidator.matchesRegex("[0-9]+", "123"));
        // 123a fails because the trailing letter is outside [0-9]+, even though its prefix
        // matches.
        assertFalse(InputValidator.matchesRegex("[0-9]+", "123a"));
    }
}
