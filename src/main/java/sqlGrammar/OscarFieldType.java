/*
 * Validates and renders values and column definitions for one database field whose type comes from
 * two static tables. toNormalName and toCustomName look a name up and store its position in the
 * 22-entry OscarFieldTypeGrammar2 table as typeIndex. getCheckedValue, isString, stringValue and
 * valueExp then branch on that index. readable, sizeChangeable and defaultSize instead search the
 * same table by the field's current custom or normal name. toCustomName also reads the 25-entry
 * OscarFieldTypeGrammar table to turn a foreign normal name into a custom name of the second
 * table.
 */
package sqlGrammar;

public class OscarFieldType extends FieldType
{


    private String tempString[] = new String[] {
        "BIGINT", "BINARY", "BLOB", "BOOLEAN", "CHAR", "CLOB", "DATALINK",
        "DATE", "DECIMAL", "DISTINCT", "DOUBLE", "FLOAT", "INTEGER", "LONGVARBINARY",
        "LONGVARCHAR", "NUMERIC", "REAL", "REF", "SMALLINT", "STRUCT", "TIME",
        "TIMESTAMP", "TINYINT", "VARBINARY", "VARCHAR", "UNKNOWN", };

    /**
     * Returns the 22 custom names of the second table; their index order is the typeIndex
     * numbering used throughout this class.
     */
    public String[] customs()
    {
        return OscarFieldTypeGrammar2.customs;
    }

    /**
     * Custom names of the 25-row first table, read in this class only by toCustomName, together
     * with normals_.
     */
    private String[] customs_()
    {
        return OscarFieldTypeGrammar.customs;
    }

    /**
     * Returns the default size of the first second-table row whose normal name equals
     * getNormalName(), or 1 when no row matches. Normal names repeat in that table, so the first
     * hit wins: "FLOAT" matches index 9 (DOUBLE) and yields 53, not the 24 stored at indexes 10
     * and 14.
     */
    public int defaultSize()
    {
        for (int i = 0; i < normals().length; i++)
        {
            if (normals()[i].compareTo(this.getNormalName()) == 0)
            {
                return (i < normals().length ? defaultSizes()[i] : 1);
            }
        }
        return 1;
    }

    private int[] defaultSizes()
    {
        return OscarFieldTypeGrammar2.defaultSizes;
    }

    /**
     * The field_ accessors read the second table at an index the caller gives, with no range check
     * of their own, so an index outside 0..21 throws ArrayIndexOutOfBoundsException.
     */
    public int field_defaultSize(int i)
    {
        return OscarFieldTypeGrammar2.defaultSizes[i];
    }

    public boolean field_identityable(int i)
    {
        return OscarFieldTypeGrammar2.identityables[i];
    }

    public boolean field_precisionExist(int i)
    {
        return OscarFieldTypeGrammar2.precisionExists[i];
    }

    public boolean field_primaryable(int i)
    {
        return OscarFieldTypeGrammar2.primaryables[i];
    }

    public boolean field_readable(int i)
    {
        return OscarFieldTypeGrammar2.readables[i];
    }

    public boolean field_scaleExist(int i)
    {
        return OscarFieldTypeGrammar2.scaleExists[i];
    }

    public boolean field_sizeChangeable(int i)
    {
        return OscarFieldTypeGrammar2.sizeChangeables[i];
    }

    /**
     * Normalizes a raw input string for the current typeIndex, either throwing with a message or
     * returning a corrected value depending on raiseException. The branch numbers are positions in
     * OscarFieldTypeGrammar2 (0 BIGINT, 11 INTEGER, 15 SMALLINT, 21 VARCHAR and so on), so
     * reordering that table changes which rule a type gets.
     */
    public String getCheckedValue(String value, boolean raiseException) throws Exception
    {
        // A missing value is rejected only for a readable, non-nullable field in raising mode; in
        // every other case a null input comes back as null.
        if (value == null && this.readable() && !nullAble && raiseException)
        {
            throw new Exception("字段" + fieldName + "不能为空");
        }
        else if (value == null)
        {
            return null;
        }
        else if (value != null && !this.readable())
        {
            // Types flagged not readable (BINARY, BLOB, CLOB) accept no input, so a non-null value
            // either raises or is dropped to null.
            if (raiseException)
            {
                throw new Exception("无法填写字段" + fieldName);
            }
            else
            {
                return null;
            }
        }
        // BIGINT: the result of toStringInteger is compared as a decimal string with the long
        // bounds through FieldType.compareStringInteger; outside raising mode an out-of-range
        // result is clamped to the nearer bound.
        if (this.typeIndex == 0)
        {
            String result = this.toStringInteger(value);
            if (FieldType.compareStringInteger(result, "-9223372036854775808") < 0)
            {
                if (raiseException)
                {
                    throw new Exception("数字值不能小于-9223372036854775808");
                }
                else
                {
                    return "-9223372036854775808";
                }
            }
            else if (FieldType.compareStringInteger(result, "9223372036854775807") > 0)
            {
                if (raiseException)
                {
                    throw new Exception("数字值不能大于9223372036854775807");
                }
                else
                {
                    return "9223372036854775807";
                }
            }
            else
            {
                return result;
            }
        }
        else if (this.typeIndex == 1)
        {
            return value;
        }
        else if (this.typeIndex == 2)
        {
            return value;
        }
        else if (this.typeIndex == 3)
        {
            return value;
        }
        else if (this.typeIndex == 4)
        {
            // BOOLEAN: empty text, "0" and any casing of "false" become "false"; every other
            // string, such as "yes" or "1", becomes "true".
            if (value == null)
            {
                return null;
            }
            else if (value.length() == 0 ||
                value.compareTo("0") == 0 ||
                value.toLowerCase().compareTo("false") == 0)
            {
                return "false";
            }
            else
            {
                return "true";
            }
        }
        else if (this.typeIndex == 5)
        {
            // CHAR here and VARCHAR at branch 21 both go through the inherited charLengthCheck.
            return charLengthCheck(value, raiseException);
        }
        else if (this.typeIndex == 6)
        {
            return value;
        }
        else if (this.typeIndex == 7)
        {
            return value;
        }
        else if (this.typeIndex == 8)
        {
            // DECIMAL here and NUMERIC at branch 13 are reformatted with the field's precision and
            // scale.
            return toStringDecimal(value, precision, scale);
        }
        else if (this.typeIndex == 9)
        {
            return value;
        }
        else if (this.typeIndex == 10)
        {
            return value;
        }
        else if (this.typeIndex == 11)
        {
            // INTEGER: same clamp-or-throw pattern with 32-bit bounds; if toStringInteger yields
            // "3000000000" and raiseException is false, the result is "2147483647".
            String result = this.toStringInteger(value);
            if (FieldType.compareStringInteger(result, "-2147483648") < 0)
            {
                if (raiseException)
                {
                    throw new Exception("数字值不能小于-2147483648");
                }
                else
                {
                    return "-2147483648";
                }
            }
            else if (FieldType.compareStringInteger(result, "2147483647") > 0)
            {
                if (raiseException)
                {
                    throw new Exception("数字值不能大于2147483647");
                }
                else
                {
                    return "2147483647";
                }
            }
            else
            {
                return result;
            }
        }
        else if (this.typeIndex == 12)
        {
            return value;
        }
        else if (this.typeIndex == 13)
        {
            return toStringDecimal(value, precision, scale);
        }
        else if (this.typeIndex == 14)
        {
            return value;
        }
        else if (this.typeIndex == 15)
        {
            // SMALLINT: 16-bit bounds, so a result of "-40000" returns "-32768" outside raising
            // mode.
            String result = this.toStringInteger(value);
            if (FieldType.compareStringInteger(result, "-32768") < 0)
            {
                if (raiseException)
                {
                    throw new Exception("数字值不能小于-32768");
                }
                else
                {
                    return "-32768";
                }
            }
            else if (FieldType.compareStringInteger(result, "32767") > 0)
            {
                if (raiseException)
                {
                    throw new Exception("数字值不能大于32767");
                }
                else
                {
                    return "32767";
                }
            }
            else
            {
                return result;
            }
        }
        else if (this.typeIndex == 16)
        {
            return value;
        }
        else if (this.typeIndex == 17)
        {
            return value;
        }
        else if (this.typeIndex == 18)
        {
            return value;
        }
        else if (this.typeIndex == 19)
        {
            // TINYINT applies the very same bounds as SMALLINT, -32768 and 32767.
            String result = this.toStringInteger(value);
            if (FieldType.compareStringInteger(result, "-32768") < 0)
            {
                if (raiseException)
                {
                    throw new Exception("数字值不能小于-32768");
                }
                else
                {
                    return "-32768";
                }
            }
            else if (FieldType.compareStringInteger(result, "32767") > 0)
            {
                if (raiseException)
                {
                    throw new Exception("数字值不能大于32767");
                }
                else
                {
                    return "32767";
                }
            }
            else
            {
                return result;
            }
        }
        else if (this.typeIndex == 20)
        {
            // newValueLength ends as the count of '0' and '1' characters. For example, "10a1" gives
            // 3, and without raiseException the result is "101".
            int newValueLength = value.length();
            for (int i = 0; i < value.length(); i++)
            {
                char chr = value.charAt(i);
                if (!(chr == '0' || chr == '1'))
                {
                    newValueLength--;
                }
            }
            // VARBINARY (branch 20): a string made only of 0 and 1 is returned unchanged;
            // otherwise raising mode throws before any copy is built.
            if (newValueLength == value.length())
            {
                return value;
            }
            else
            {
                if (raiseException)
                {
                    throw new Exception("只允许含有0或者1");
                }
                // The second pass copies the kept characters, in order, into an array sized by the
                // count from the first pass.
                char ch[] = new char[newValueLength];
                newValueLength = 0;
                for (int i = 0; i < value.length(); i++)
                {
                    char chr = value.charAt(i);
                    if (chr == '0' || chr == '1')
                    {
                        ch[newValueLength++] = chr;
                    }
                }
                return (new String(ch));
            }
        }
        else if (this.typeIndex == 21)
        {
            return charLengthCheck(value, raiseException);
        }
        else
        {
            // A typeIndex outside 0..21 also falls through to here and returns the value
            // unchanged.
            return value;
        }
    }

    /**
     * True for the rows registered with adds (BIT, CHAR, DATE, TEXT, TIME, VARBINARY, VARCHAR);
     * valueExp uses it to decide on quoting.
     */
    public boolean isString()
    {
        return OscarFieldTypeGrammar2.isStrings[this.typeIndex];
    }

    private String[] normals()
    {
        return OscarFieldTypeGrammar2.normals;
    }

    private String[] normals_()
    {
        return OscarFieldTypeGrammar.normals;
    }

    /**
     * Searches the second table by exact, case-sensitive custom name rather than by typeIndex, and
     * reports false for a name not in the table.
     */
    public boolean readable()
    {
        for (int i = 0; i < customs().length; i++)
        {
            if (customs()[i].compareTo(this.getCustomName()) == 0)
            {
                return (i < customs().length ? readables()[i] : false);
            }
        }
        return false;
    }

    private boolean[] readables()
    {
        return OscarFieldTypeGrammar2.readables;
    }

    /**
     * Same lookup as readable; BINARY, CHAR, VARBINARY and VARCHAR report true, which makes
     * stringValue append a size for them.
     */
    public boolean sizeChangeable()
    {
        for (int i = 0; i < customs().length; i++)
        {
            if (customs()[i].compareTo(this.getCustomName()) == 0)
            {
                return (i < customs().length ? sizeChangeables()[i] : false);
            }
        }
        return false;
    }

    private boolean[] sizeChangeables()
    {
        return OscarFieldTypeGrammar2.sizeChangeables;
    }

    /**
     * Builds a column definition of name and type, then an optional size or precision, then
     * IDENTITY and NOT NULL. Example: field amount, custom type DECIMAL, precision 10, scale 2,
     * nullAble false gives "amount DECIMAL(10,2) NOT NULL"; a nullable VARCHAR named name with
     * size 50 gives "name VARCHAR(50)".
     */
    public String stringValue()
    {
        String value;
        // Index 9 is the second table's DOUBLE row, written out under its normal type name instead
        // of its custom name.
        if (this.typeIndex == 9) // FLOAT
        {
            value = fieldName + " FLOAT";
        }
        else
        {
            value = fieldName + " " + this.getCustomName();
        }
        if (this.sizeChangeable())
        {
            value += "(" + size + ")";
        }
        else if (this.getNormalName().toUpperCase().compareTo("DECIMAL") == 0
            || this.getNormalName().toUpperCase().compareTo("NUMERIC") == 0)
        {
            // Precision and scale are appended only when no size was; a precision of 0 or less
            // adds nothing, even when scale is set.
            if (precision > 0 && scale <= 0)
            {
                value += "(" + precision + ")";
            }
            else if (precision > 0 && scale > 0)
            {
                value += "(" + precision + "," + scale + ")";
            }
        }
        if (this.identity)
        {
            value += " IDENTITY";
        }
        if (!this.nullAble)
        {
            value += " NOT NULL";
        }
        return value;
    }

    /**
     * Finds a first-table normal name, takes that row's custom name, then locates that custom name
     * in the second table to set typeIndex. Example: "DATETIME" is first-table row 4 with custom
     * "DATE", which is second-table index 7, so typeIndex becomes 7 and "DATE" is returned.
     * Matching is exact, so lowercase input comes back unchanged and typeIndex is left alone.
     */
    public String toCustomName(String _normalName)
    {
        for (int i = 0; i < normals_().length; i++)
        {
            if (normals_()[i].compareTo(_normalName) == 0)
            {
                for (int j = 0; j < customs().length; j++)
                {
                    if (customs()[j].compareTo(customs_()[i]) == 0)
                    {
                        this.typeIndex = j;
                        return customs_()[i];
                    }
                }
                // The custom name is absent from the second table, so typeIndex keeps its previous
                // value.
                return _normalName;
            }
        }
        return _normalName;
    }

    /**
     * Looks the custom name up in the second table, records its index and returns the paired
     * normal name; "DOUBLE" sets typeIndex 9 and returns "FLOAT". An unknown name is returned as
     * given, and typeIndex keeps its previous value.
     */
    public String toNormalName(String _customName)
    {
        for (int i = 0; i < customs().length; i++)
        {
            if (customs()[i].compareTo(_customName) == 0)
            {
                this.typeIndex = i;
                return (i < normals().length ? normals()[i] : _customName);
            }
        }
        return _customName;
    }

    /**
     * The selectable type names are the 22 custom names of the second table.
     */
    public String[] typeList()
    {
        return customs();
    }

    /**
     * Produces the SQL literal for a value: the charSwitch result, wrapped in single quotes for
     * string types and left bare otherwise. A null result is returned as Java null rather than as
     * a NULL literal.
     */
    public String valueExp(String value)
    {
        value = charSwitch(value);
        if (value == null)
        {
            return null;
        }
        if (!isString())
        {
            return value;
        }
        else
        {
            return "'" + value + "'";
        }
    }

}
