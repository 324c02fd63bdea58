/*
 * Column type for the engine at index 3 of GrammarFactory. Names are translated through two table
 * sets: toCustomName looks up a normal name in the Grammar tables, while toNormalName, readable,
 * sizeChangeable and the field_* methods use the Grammar2 tables. Both lookups set typeIndex, a
 * position in the Grammar2 list, which getCheckedValue and isString then use, so a name must be
 * set before values are checked. loadFieldType refines the type from the JDBC type code and reads
 * the SYS_CLASS and SYS_ATTRIBUTE catalogs for bit width and not-null. valueExp turns a value into
 * an SQL literal.
 */
package sqlGrammar;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;

public class KingBaseFieldType extends FieldType {
    private String[] tempString = {"BIGINT", "BINARY", "BLOB", "BOOLEAN", "CHAR", "CLOB", "DATALINK", "DATE", "DECIMAL",
            "DISTINCT", "DOUBLE", "FLOAT", "INTEGER", "LONGVARBINARY", "LONGVARCHAR", "NUMERIC", "REAL", "REF",
            "SMALLINT", "STRUCT", "TIME", "TIMESTAMP", "TINYINT", "VARBINARY", "VARCHAR", "UNKNOWN"};

    @Override
    public String[] customs() {
        // The list that typeIndex, typeList() and the field_* indexes all refer to.
        return KingBaseFieldTypeGrammar2.customs;
    }

    private String[] customs_() {
        // Used only by toCustomName, to pick the engine name returned for a normal name.
        return KingBaseFieldTypeGrammar.customs;
    }

    @Override
    public int defaultSize() {
        // Linear search of the normal names for this column's normalName; the size is read at the
        // same position in defaultSizes, so the two tables are used as parallel. No match gives 1.
        int i = 0;
        for (i = 0; i < normals().length; i++) {
            if (normals()[i].compareTo(this.getNormalName()) == 0) {
                break;
            }
        }
        if (i < normals().length) {
            return defaultSizes()[i];
        } else {
            return 1;
        }
    }

    private int[] defaultSizes() {
        return KingBaseFieldTypeGrammar2.defaultSizes;
    }

    @Override
    public int field_defaultSize(int index) {
        // index must be within the Grammar2 arrays; out of range throws
        // ArrayIndexOutOfBoundsException.
        return KingBaseFieldTypeGrammar2.defaultSizes[index];
    }

    @Override
    public boolean field_identityable(int index) {
        return KingBaseFieldTypeGrammar2.identityables[index];
    }

    @Override
    public boolean field_precisionExist(int index) {
        return KingBaseFieldTypeGrammar2.precisionExists[index];
    }

    @Override
    public boolean field_primaryable(int index) {
        return KingBaseFieldTypeGrammar2.primaryables[index];
    }

    @Override
    public boolean field_readable(int index) {
        return KingBaseFieldTypeGrammar2.readables[index];
    }

    @Override
    public boolean field_scaleExist(int index) {
        return KingBaseFieldTypeGrammar2.scaleExists[index];
    }

    @Override
    public boolean field_sizeChangeable(int index) {
        return KingBaseFieldTypeGrammar2.sizeChangeables[index];
    }

    /**
     * Normalizes one user-entered value according to typeIndex. With report true, bad input throws
     * an Exception carrying the message; with report false, it is clamped, padded or stripped
     * instead.
     */
    @Override
    public String getCheckedValue(String initialValue, boolean report) throws Exception {
        String newValue;
        // A null value is rejected only for a readable, non-nullable column when reporting; every
        // other null passes through as null.
        if ((initialValue == null) && readable() && (!nullAble) && report) {
            throw new Exception("字段" + fieldName + "不能为空");
        }
        if (initialValue == null) {
            return null;
        }
        // Non-readable types accept no value at all.
        if ((initialValue != null) && (!readable())) {
            if (report)
                throw new Exception("无法填写字段" + fieldName);
            else
                return null;
        }

        // 64-bit range, checked on strings so over-long input cannot overflow.
        // "99999999999999999999" compares above 9223372036854775807 and, when report is false, is
        // clamped to it.
        if (typeIndex == 0) {
            newValue = toStringInteger(initialValue);
            if (compareStringInteger(newValue, "-9223372036854775808") < 0) {
                if (report) {
                    throw new Exception("数字值不能小于-9223372036854775808");
                }
                return "-9223372036854775808";
            } else if (compareStringInteger(newValue, "9223372036854775807") > 0) {
                if (report) {
                    throw new Exception("数字值不能大于9223372036854775807");
                }
                return "9223372036854775807";
            }
            return newValue;
        } else if (typeIndex == 1) {
            // 定长的0/1位串，长度不足时左侧补0
            char[] bits = new char[size];
            // A wrong length is right-aligned: size 4 and "101" give "0101", and an over-long
            // "110011" keeps its last 4 chars, "0011".
            if (initialValue.length() != size) {
                if (report) {
                    throw new Exception("字段" + fieldName + "长度必须为" + size);
                }
                for (int i = 1; i <= size; i++) {
                    if (initialValue.length() - i >= 0) {
                        bits[size - i] = initialValue.charAt(initialValue.length() - i);
                    } else {
                        bits[size - i] = '0';
                    }
                }
            } else {
                initialValue.getChars(0, size, bits, 0);
            }
            // Any char other than '0' or '1' throws when reporting; otherwise it becomes '0'.
            if (report) {
                for (int i = 0; i < size; i++) {
                    if (bits[i] != '0' && bits[i] != '1') {
                        throw new Exception("只允许含有0或者1");
                    }
                }
            } else {
                for (int i = 0; i < size; i++) {
                    if (bits[i] != '0' && bits[i] != '1') {
                        bits[i] = '0';
                    }
                }
            }
            return new String(bits);
        } else if (typeIndex == 2) {
            return initialValue;
        } else if (typeIndex == 3) {
            if (initialValue == null) {
                return null;
            }
            // Empty, "0" and "false" in any case give "false"; anything else, such as "no", gives
            // "true".
            if ((initialValue.length() != 0) && (initialValue.compareTo("0") != 0)
                    && (initialValue.toLowerCase().compareTo("false") != 0)) {
                return "true";
            }
            return "false";
        } else if (typeIndex == 4)
            return initialValue;
        else if (typeIndex == 5) {
            // Byte-length limit from size; typeIndex 23 uses the same check.
            return charLengthCheck(initialValue, report);
        } else if (typeIndex == 6) {
            return initialValue;
        } else if (typeIndex == 7) {
            return initialValue;
        } else if (typeIndex == 8) {
            // Truncates to the column's precision and scale without rounding; typeIndex 13 does
            // the same.
            return toStringDecimal(initialValue, precision, scale);
        } else if (typeIndex == 9) {
            return initialValue;
        } else if (typeIndex == 10) {
            return initialValue;
        } else if (typeIndex == 11) {
            // 32-bit range, clamped or reported as for typeIndex 0.
            newValue = toStringInteger(initialValue);
            if (compareStringInteger(newValue, "-2147483648") < 0) {
                if (report) {
                    throw new Exception("数字值不能小于-2147483648");
                }
                return "-2147483648";
            } else if (compareStringInteger(newValue, "2147483647") > 0) {
                if (report) {
                    throw new Exception("数字值不能大于2147483647");
                }
                return "2147483647";
            }
            return newValue;
        } else if (typeIndex == 12) {
            return initialValue;
        } else if (typeIndex == 13) {
            return toStringDecimal(initialValue, precision, scale);
        } else if (typeIndex == 14) {
            return initialValue;
        } else if (typeIndex == 15) {
            // 16-bit range; typeIndex 21 applies the same bounds.
            newValue = toStringInteger(initialValue);
            if (compareStringInteger(newValue, "-32768") < 0) {
                if (report) {
                    throw new Exception("数字值不能小于-32768");
                }
                return "-32768";
            } else if (compareStringInteger(newValue, "32767") > 0) {
                if (report) {
                    throw new Exception("数字值不能大于32767");
                }
                return "32767";
            }
            return newValue;
        } else if (typeIndex == 16) {
            return initialValue;
        } else if (typeIndex == 17) {
            return initialValue;
        } else if (typeIndex == 18) {
            return initialValue;
        } else if (typeIndex == 19) {
            return initialValue;
        } else if (typeIndex == 20) {
            return initialValue;
        } else if (typeIndex == 21) {
            newValue = toStringInteger(initialValue);
            if (compareStringInteger(newValue, "-32768") < 0) {
                if (report) {
                    throw new Exception("数字值不能小于-32768");
                }
                return "-32768";
            } else if (compareStringInteger(newValue, "32767") > 0) {
                if (report) {
                    throw new Exception("数字值不能大于32767");
                }
                return "32767";
            }
            return newValue;
        } else if (typeIndex == 22) {
            // Unlike typeIndex 1, no fixed length: non-bit chars are dropped, so "10a1" counts 3
            // kept chars and becomes "101" when report is false.
            int newValueLength = initialValue.length();
            char cha;
            for (int i = 0; i < initialValue.length(); i++) {
                cha = initialValue.charAt(i);
                if (!(cha == '0' || cha == '1')) {
                    newValueLength--;
                }

            }
            if (newValueLength == initialValue.length()) {
                return initialValue;
            } else {
                if (report) {
                    throw new Exception("只允许含有0或者1");
                }
                char[] newValue_ = new char[newValueLength];
                newValueLength = 0;
                for (int i = 0; i < initialValue.length(); i++) {
                    cha = initialValue.charAt(i);
                    if (cha == '0' || cha == '1') {
                        newValue_[newValueLength++] = cha;
                    }
                }
                return new String(newValue_);
            }
        } else if (typeIndex == 23) {
            return charLengthCheck(initialValue, report);
        } else {
            return initialValue;
        }
    }

    @Override
    public boolean isString() {
        // Indexed by typeIndex, which is still 0 if no name lookup has matched.
        return KingBaseFieldTypeGrammar2.isStrings[typeIndex];
    }

    @Override
    public void loadFieldType(ResultSetMetaData rsmd, int index, String tableName, Statement stmt) throws Exception {
        // Runs first, so fieldName, size, nullAble and the driver-reported type name are set
        // before remapping. Precision and scale were therefore chosen using readable() on the
        // driver's name, not on the names set below.
        super.loadFieldType(rsmd, index, tableName, stmt);
        // Listed type codes replace the driver's name with a fixed one; each setCustomName call
        // also re-derives normalName and typeIndex. Codes not listed keep the driver's name.
        int columnType = rsmd.getColumnType(index);
        if (columnType == Types.BIGINT) {//BIGINT
            this.setCustomName("BIGINT");
        } else if (columnType == Types.BINARY) {//BINARY
            // BINARY columns take the name BYTEA, not BINARY.
            this.setCustomName("BYTEA");
        } else if (columnType == Types.BLOB) {//BLOB
            this.setCustomName("BLOB");
        } else if (columnType == Types.BOOLEAN) {//BOOLEAN
            this.setCustomName("BOOLEAN");
        } else if (columnType == Types.CHAR) {//CHAR
            this.setCustomName("CHAR");
        } else if (columnType == Types.CLOB) {//CLOB
            this.setCustomName("CLOB");
        } else if (columnType == Types.DATALINK) {//DATALINK
            this.setCustomName("DATALINK");
        } else if (columnType == Types.DATE) {//DATE
            this.setCustomName("DATE");
        } else if (columnType == Types.DECIMAL) {//DECIMAL
            this.setCustomName("DECIMAL");
        } else if (columnType == Types.DISTINCT) {//DISTINCT
            this.setCustomName("DISTINCT");
        } else if (columnType == Types.DOUBLE) {//DOUBLE
            this.setCustomName("DOUBLE");
        } else if (columnType == Types.FLOAT) {//FLOAT
            this.setCustomName("FLOAT");
        } else if (columnType == Types.INTEGER) {//INTEGER
            this.setCustomName("INTEGER");
        } else if (columnType == Types.LONGVARBINARY) {//LONGVARBINARY
            this.setCustomName("LONGVARBINARY");
        } else if (columnType == Types.LONGVARCHAR) {//LONGVARCHAR
            this.setCustomName("LONGVARCHAR");
        } else if (columnType == Types.NUMERIC) {//NUMERIC
            this.setCustomName("NUMERIC");
        } else if (columnType == Types.REAL) {//REAL
            this.setCustomName("REAL");
        } else if (columnType == Types.REF) {//REF
            this.setCustomName("REF");
        } else if (columnType == Types.SMALLINT) {//SMALLINT
            this.setCustomName("SMALLINT");
        } else if (columnType == Types.STRUCT) {//STRUCT
            this.setCustomName("STRUCT");
        } else if (columnType == Types.TINYINT) {//TINYINT
            this.setCustomName("TINYINT");
        } else if (columnType == Types.VARBINARY) {//VARBINARY
            this.setCustomName("VARBINARY");
        }

        // Drops a schema prefix, e.g. "public.orders" becomes "orders". Only the first '.' is
        // used, and a name that starts with '.' is left as is.
        if (tableName.indexOf(".") > 0)
            tableName = tableName.substring(tableName.indexOf(".") + 1, tableName.length());
        // Table and column names are bound as parameters. Only the first matching row is used if
        // several tables share the name.
        PreparedStatement classQuery = stmt.getConnection().prepareStatement(
                "SELECT OID FROM SYS_CLASS WHERE RELNAME = ?");
        try {
            classQuery.setString(1, tableName);
            ResultSet rs = classQuery.executeQuery();
            if (rs.next()) {
                String relOid = rs.getString(1);
                PreparedStatement attributeQuery = stmt.getConnection().prepareStatement(
                        "SELECT ATTTYPMOD, ATTNOTNULL FROM SYS_ATTRIBUTE WHERE ATTRELID = " + relOid + " AND ATTNAME = ?");
                try {
                    attributeQuery.setString(1, fieldName);
                    rs = attributeQuery.executeQuery();
                    if (rs.next()) {
                        // Only BIT takes its size from ATTTYPMOD. nullAble always replaces the
                        // metadata value from super when a catalog row is found.
                        if (this.getCustomName().compareTo("BIT") == 0)
                            this.size = rs.getInt(1);
                        nullAble = !rs.getBoolean(2);
                    }
                } finally {
                    // Each statement is closed in its own finally block, so an exception from a
                    // query still releases the statement.
                    attributeQuery.close();
                }
            }
        } finally {
            classQuery.close();
        }
    }

    private String[] normals() {
        return KingBaseFieldTypeGrammar2.normals;
    }

    private String[] normals_() {
        return KingBaseFieldTypeGrammar.normals;
    }

    @Override
    public boolean readable() {
        // Exact, case-sensitive match of customName against the Grammar2 names; a name not in the
        // list is not readable.
        int i = 0;
        for (i = 0; i < customs().length; i++) {
            if (customs()[i].compareTo(getCustomName()) == 0) {
                break;
            }
        }
        if (i < customs().length) {
            return readables()[i];
        } else {
            return false;
        }
    }

    private boolean[] readables() {
        return KingBaseFieldTypeGrammar2.readables;
    }

    @Override
    public boolean sizeChangeable() {
        // Same lookup as readable(); a name not in the list gives false.
        int i = 0;
        for (i = 0; i < customs().length; i++) {
            if (customs()[i].compareTo(getCustomName()) == 0) {
                break;
            }
        }
        if (i < customs().length) {
            return sizeChangeables()[i];
        } else {
            return false;
        }
    }

    private boolean[] sizeChangeables() {
        return KingBaseFieldTypeGrammar2.sizeChangeables;
    }

    @Override
    public String stringValue() {
        // For example, "amount NUMERIC(10,2) NOT NULL" when the type is not size-changeable, the
        // normal name is NUMERIC, precision is 10, scale is 2 and nullAble is false. A positive
        // precision with no positive scale gives "(10)".
        String value = this.fieldName + " " + getCustomName();
        // A size-changeable type shows only size; precision and scale are added only for DECIMAL
        // and NUMERIC.
        if (sizeChangeable()) {
            value += "(" + this.size + ")";
        } else {
            if (this.getNormalName().toUpperCase().compareTo("DECIMAL") == 0
                    || this.getNormalName().toUpperCase().compareTo("NUMERIC") == 0) {
                if (precision > 0 && scale <= 0) {
                    value += "(" + this.precision + ")";
                } else if (precision > 0 && scale > 0) {
                    value += "(" + precision + "," + scale + ")";
                }
            }
        }
        if (this.identity) {
            value += " IDENTITY";
        }
        if (this.nullAble == false) {
            value += " NOT NULL";
        }
        return value;
    }

    @Override
    public String toCustomName(String _normalName) {
        // Finds the normal name in the Grammar tables, then looks up the Grammar engine name at
        // the same position in the Grammar2 list to set typeIndex. If the normal name is found at
        // i = 2 and customs_()[2] equals customs()[5], typeIndex becomes 5 and customs_()[2] is
        // returned. With no match at either step, the input is returned and typeIndex keeps its
        // old value.
        int i = 0;
        for (i = 0; i < normals_().length; i++) {
            if (normals_()[i].compareTo(_normalName) == 0) {
                int j;
                for (j = 0; j < customs().length; j++) {
                    if (customs()[j].compareTo(customs_()[i]) == 0) {
                        typeIndex = j;
                        return customs_()[i];
                    }
                }
                return _normalName;
            }
        }
        return _normalName;
    }

    @Override
    public String toNormalName(String _customName) {
        int i = 0;
        for (i = 0; i < customs().length; i++) {
            if (customs()[i].compareTo(_customName) == 0) {
                typeIndex = i;
                break;
            }
        }
        if (i < normals().length) {
            return normals()[i];
        } else {
            return _customName;
        }
    }

    @Override
    public String[] typeList() {
        // The list shown to users is the Grammar2 list, so a position picked from it is valid for
        // the field_* methods and for typeIndex.
        return customs();
    }

    @Override
    public String valueExp(String value) {
        // Escapes single quotes first; a null result (null input or non-readable type) becomes a
        // null expression. For a string type, "O'Brien" becomes 'O''Brien'; other types are
        // returned unquoted.
        value = charSwitch(value);
        if (value == null)
            return null;
        else if (!this.isString()) {
            return value;
        } else {
            return "'" + value + "'";
        }
    }

}
