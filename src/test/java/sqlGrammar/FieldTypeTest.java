/*
 * Tests FieldType, the column description made per grammar number by GrammarFactory. The checks
 * cover the static helpers that clean and compare number strings, and getCheckedValue in strict
 * mode (true, refuse with an exception) and lenient mode (false, clamp, cut or blank the value).
 * They also cover sameValue, which maps a column into another grammar and prints it with
 * stringValue. The field builder is package-visible and reused by SQLGrammarTest.
 */
package sqlGrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class FieldTypeTest
{
    /**
     * Builds a nullable or not-null, non-primary column of the given type name and size for one
     * grammar.
     */
    static FieldType field(int grammar, String name, String type, int size, boolean nullAble)
    {
        FieldType field = GrammarFactory.CreateFieldType(grammar);
        field.fieldName = name;
        field.setCustomName(type);
        field.size = size;
        field.nullAble = nullAble;
        field.primary = false;
        return field;
    }

    private static void refused(FieldType field, String value, String message)
    {
        try
        {
            // fail throws an AssertionError, which is not an Exception, so the catch below cannot
            // swallow it.
            field.getCheckedValue(value, true);
            fail(field.getCustomName() + " took " + value);
        }
        catch (Exception e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void numberStrings()
    {
        // Leading zeros and "+" are dropped, a "-" before the first nonzero digit is the sign, and
        // a letter is skipped, but a "-" after digits ends the number: "12-3" gives "12".
        assertEquals("-123", FieldType.toStringInteger("00-12a3"));
        assertEquals("12", FieldType.toStringInteger("12-3"));
        assertEquals("100", FieldType.toStringInteger("+0100"));
        assertEquals("0", FieldType.toStringInteger("000"));

        // With 3 integer digits and 2 decimals, "12345.6789" keeps the low 3 integer digits and
        // truncates the fraction without rounding, so .6789 becomes .67. With 0 decimals the
        // fraction is dropped, so -123.9 gives -123.
        assertEquals("345.67", FieldType.toStringDecimal("12345.6789", 3, 2));
        assertEquals("-12.9", FieldType.toStringDecimal("-12.99", 5, 1));
        assertEquals("42", FieldType.toStringDecimal("42", 5, 2));
        assertEquals("-345.5", FieldType.toStringDecimal("-12345.56", 3, 1));
        assertEquals("-123", FieldType.toStringDecimal("-123.9", 3, 0));

        // The comparison is numeric, not textual: "-5" is above "-12", and "100" is above "99"
        // even though "1" sorts before "9".
        assertEquals(1, FieldType.compareStringInteger("-5", "-12"));
        assertEquals(-1, FieldType.compareStringInteger("-12", "-5"));
        assertEquals(-1, FieldType.compareStringInteger("-1", "1"));
        assertEquals(1, FieldType.compareStringInteger("1", "-1"));
        assertEquals(1, FieldType.compareStringInteger("100", "99"));
        assertEquals(0, FieldType.compareStringInteger("-7", "-7"));
    }

    @Test
    public void integersOutOfRangeThrowOrAreClamped() throws Exception
    {
        // The same 32-bit rules are expected from four grammars.
        FieldType[] integers = {field(0, "n", "int", 4, true), field(2, "n", "INT", 4, true),
                field(3, "n", "INTEGER", 4, true), field(4, "n", "INTEGER", 4, true)};
        for (FieldType integer : integers)
        {
            // In strict mode the refusal message names the limit that was passed.
            refused(integer, "3000000000", "2147483647");
            refused(integer, "-3000000000", "-2147483648");
            // Lenient mode clamps to the nearest limit instead of refusing.
            assertEquals("2147483647", integer.getCheckedValue("3000000000", false));
            assertEquals("-2147483648", integer.getCheckedValue("-3000000000", false));
            assertEquals("-42", integer.getCheckedValue("-0042", true));
        }
        // Per these expectations, smallint clamps at 32767 and tinyint has the range 0 to 255, so
        // -5 becomes 0.
        assertEquals("32767", field(0, "n", "smallint", 2, true).getCheckedValue("99999", false));
        FieldType tiny = field(0, "n", "tinyint", 1, true);
        assertEquals("255", tiny.getCheckedValue("300", false));
        assertEquals("0", tiny.getCheckedValue("-5", false));
        refused(tiny, "256", "255");
        assertEquals("9223372036854775807", field(3, "n", "BIGINT", 8, true).getCheckedValue("99999999999999999999", false));
        // Precision 3 and scale 2 cut "99123.456" to "123.45" in the same way as toStringDecimal,
        // and strict mode accepts the result rather than refusing it.
        FieldType number = field(1, "n", "NUMBER", 11, true);
        number.precision = 3;
        number.scale = 2;
        assertEquals("123.45", number.getCheckedValue("99123.456", true));
    }

    @Test
    public void charactersOverTheSizeThrowOrAreCut() throws Exception
    {
        FieldType[] chars = {field(0, "c", "char", 3, true), field(1, "c", "VARCHAR2", 3, true),
                field(2, "c", "CHAR", 3, true), field(3, "c", "CHAR", 3, true), field(4, "c", "VARCHAR", 3, true)};
        for (FieldType text : chars)
        {
            // The message is 长度不能大于3 ("length cannot exceed 3"). Lenient mode keeps the first 3
            // characters.
            refused(text, "abcd", "长度不能大于3");
            assertEquals("abc", text.getCheckedValue("abcd", false));
            assertEquals("ab", text.getCheckedValue("ab", true));
        }
        // Per these expectations, GRAPHICS of size 3 accepts 6 characters in strict mode and
        // refuses 7, while lenient mode cuts to 3.
        FieldType graphic = field(2, "g", "GRAPHICS", 3, true);
        assertEquals("abcdef", graphic.getCheckedValue("abcdef", true));
        refused(graphic, "abcdefg", "长度不能大于3");
        assertEquals("abc", graphic.getCheckedValue("abcdefg", false));
    }

    @Test
    public void nullsAndUnreadableTypes() throws Exception
    {
        FieldType[] notNull = {field(0, "k", "int", 4, false), field(1, "k", "NUMBER", 11, false),
                field(2, "k", "INT", 4, false), field(3, "k", "INTEGER", 4, false), field(4, "k", "INTEGER", 4, false)};
        for (FieldType key : notNull)
        {
            // A null for a not-null column is refused with 不能为空 ("cannot be empty") in strict mode
            // and passed through as null in lenient mode.
            refused(key, null, "不能为空");
            assertNull(key.getCheckedValue(null, false));
        }
        assertNull(field(0, "k", "int", 4, true).getCheckedValue(null, true));

        // Binary large types cannot be filled: strict mode refuses with 无法填写字段 ("cannot fill
        // field"), and lenient mode and valueExp both give null.
        FieldType[] blobs = {field(0, "b", "image", 16, true), field(1, "b", "BLOB", 16, true),
                field(2, "b", "BLOB", 16, true), field(3, "b", "BLOB", 16, true), field(4, "b", "BLOB", 16, true)};
        for (FieldType blob : blobs)
        {
            refused(blob, "x", "无法填写字段");
            assertNull(blob.getCheckedValue("x", false));
            assertNull(blob.valueExp("x"));
        }
    }

    @Test
    public void booleansAndBitStrings() throws Exception
    {
        for (int grammar = 3; grammar <= 4; grammar ++)
        {
            // Only "", "0" and "FALSE" read as false; any other text, "no" included, is true.
            FieldType bool = field(grammar, "b", "BOOLEAN", 1, true);
            assertEquals("false", bool.getCheckedValue("", true));
            assertEquals("false", bool.getCheckedValue("0", true));
            assertEquals("false", bool.getCheckedValue("FALSE", true));
            assertEquals("true", bool.getCheckedValue("no", true));
        }
        // For BIT(4), lenient mode left-pads "101" to "0101", keeps the last 4 characters of
        // "110011", and turns the non-binary character in "1x01" into 0. Strict mode refuses both
        // the wrong length (长度必须为4, "length must be 4") and the stray character.
        FieldType bits = field(3, "b", "BIT", 4, true);
        assertEquals("0101", bits.getCheckedValue("101", false));
        assertEquals("0011", bits.getCheckedValue("110011", false));
        assertEquals("1001", bits.getCheckedValue("1x01", false));
        refused(bits, "101", "长度必须为4");
        refused(bits, "1x01", "只允许含有0或者1");

        // Unlike BIT, the variable-length bit types drop stray characters instead of zeroing them:
        // "1a0 1" loses the "a" and the space and becomes "101".
        FieldType[] varbits = {field(3, "v", "VARBIT", 8, true), field(4, "v", "VARBINARY", 8, true)};
        for (FieldType varbit : varbits)
        {
            assertEquals("101", varbit.getCheckedValue("1a0 1", false));
            assertEquals("1101", varbit.getCheckedValue("1101", true));
            refused(varbit, "1a0 1", "只允许含有0或者1");
        }
    }

    @Test
    public void sameValueMapsTypesAcrossDialects()
    {
        // The sources are grammar 0 columns with lower-case type names, and stringValue prints
        // them as written.
        FieldType name = field(0, "name", "varchar", 20, true);
        FieldType id = field(0, "id", "int", 4, false);
        id.identity = true;
        id.primary = true;
        FieldType amount = field(0, "amount", "decimal", 9, true);
        amount.precision = 10;
        amount.scale = 2;
        assertEquals("id int IDENTITY NOT NULL", id.stringValue());
        assertEquals("amount decimal(10,2)", amount.stringValue());

        // One row per target grammar 0 to 4. Each row holds the printed name, id and amount
        // columns, and grammar 0 is expected in upper case once mapped.
        String[][] expected = {
                {"name VARCHAR(20)", "id INT IDENTITY NOT NULL", "amount DECIMAL(10,2)"},
                {"name VARCHAR2(20)", "id NUMBER NOT NULL", "amount NUMBER(10,2)"},
                {"name VARCHAR(20)", "id INT IDENTITY NOT NULL", "amount DECIMAL(10,2)"},
                {"name VARCHAR(20)", "id INTEGER IDENTITY NOT NULL", "amount DECIMAL(10,2)"},
                {"name VARCHAR(20)", "id INTEGER IDENTITY NOT NULL", "amount DECIMAL(10,2)"}};
        for (int grammar = 0; grammar < expected.length; grammar ++)
        {
            FieldType[] mapped = {name.sameValue(grammar), id.sameValue(grammar), amount.sameValue(grammar)};
            for (int i = 0; i < mapped.length; i ++)
                assertEquals("grammar " + grammar, expected[grammar][i], mapped[i].stringValue());
            // The primary flag must carry over to only the mapped id column.
            assertTrue(mapped[1].primary);
            assertTrue(!mapped[0].primary && !mapped[2].primary);
            // Every grammar doubles a single quote inside a string literal.
            assertEquals("'it''s'", mapped[0].valueExp("it's"));
            // The mapped field must still report its target grammar after the factory has made its
            // field set again.
            GrammarFactory.CreateAllField();
            assertEquals(grammar, mapped[0].getGrammar());
        }
    }
}
