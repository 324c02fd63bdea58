/*
 * Defines the 22 types an OscarFieldType can hold, filled once at class load into parallel static
 * arrays indexed by position. That position is OscarFieldType's typeIndex: toNormalName stores it
 * and getCheckedValue branches on it, so inserting or reordering rows changes validation. Each row
 * pairs a custom name with a normal name and carries a default size, capability flags and whether
 * values are quoted as strings.
 */
package sqlGrammar;

class OscarFieldTypeGrammar2
{

    public static String customs[] = new String[] {
        ""
    };
    public static int defaultSizes[];
    public static boolean identityables[], precisionExists[], primaryables[],
        readables[], scaleExists[], sizeChangeables[], isStrings[];
    public static String normals[] = new String[] {
        ""
    };

    static
    {
        try
        {
            // typeCount sizes every array and must cover the highest index passed to add or adds,
            // which is 21 here.
            int typeCount = 22;
            customs = new String[typeCount];
            normals = new String[typeCount];
            defaultSizes = new int[typeCount];
            sizeChangeables = new boolean[typeCount];
            readables = new boolean[typeCount];
            identityables = new boolean[typeCount]; // whether the type can have the identity property
            primaryables = new boolean[typeCount]; // whether the type can be used in a primary key
            precisionExists = new boolean[typeCount];
            scaleExists = new boolean[typeCount];
            isStrings = new boolean[typeCount];
            // Normal names repeat (FLOAT at 9, 10 and 14; VARCHAR at 2 and 12; IMAGE at 3 and 20),
            // so a lookup by normal name such as defaultSize stops at the lowest index.
            add(0, "BIGINT", "BIGINT", 10, false, true, false, true);
            add(1, "BINARY", "BINARY", 8, true, false, false, false);
            // adds registers a row whose values valueExp wraps in single quotes.
            adds(2, "BIT", "VARCHAR", 10, false, true, false, true);
            add(3, "BLOB", "IMAGE", 65535, false, false, false, false);
            add(4, "BOOLEAN", "BIT", 1, false, true, false, true);
            adds(5, "CHAR", "CHAR", 10, true, true, false, true);
            add(6, "CLOB", "CLOB", 65535, false, false, false, false);
            adds(7, "DATE", "DATETIME", 10, false, true, false, true);
            add(8, "DECIMAL", "DECIMAL", 10, false, true, false, true, true, true);
            add(9, "DOUBLE", "FLOAT", 53, false, true, false, true);
            add(10, "FLOAT", "FLOAT", 24, false, true, false, true, true, true);
            add(11, "INTEGER", "INT", 10, false, true, false, true);
            add(12, "INTERVAL", "VARCHAR", 9, false, true, false, true);
            add(13, "NUMERIC", "NUMERIC", 10, false, true, false, false, true, true);
            add(14, "REAL", "FLOAT", 24, false, true, false, true);
            add(15, "SMALLINT", "SMALLINT", 5, false, true, false, true);
            adds(16, "TEXT", "TEXT", 65535, false, true, false, false);
            adds(17, "TIME", "TIME", 15, false, true, false, true);
            add(18, "TIMESTAMP", "TIMESTAMP", 26, false, true, false, true);
            add(19, "TINYINT", "TINYINT", 3, false, true, false, true);
            adds(20, "VARBINARY", "IMAGE", 8, true, true, false, false);
            adds(21, "VARCHAR", "VARCHAR", 10, true, true, false, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Uppercases both names; an index of typeCount or more throws on the first assignment and is
     * caught, leaving that row empty.
     */
    private static void add(int ind, String cus, String nor, int size, boolean changeable, boolean readable,
        boolean identityable, boolean primaryable, boolean precisionExist, boolean scaleExist)
    {
        try
        {
            customs[ind] = cus.toUpperCase();
            normals[ind] = nor.toUpperCase();
            defaultSizes[ind] = size;
            sizeChangeables[ind] = changeable;
            readables[ind] = readable;
            identityables[ind] = identityable;
            primaryables[ind] = primaryable;
            precisionExists[ind] = precisionExist;
            scaleExists[ind] = scaleExist;
            // Every row starts as non-string, and adds overrides this flag afterwards.
            isStrings[ind] = false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void add(int ind, String cus, String nor, int size, boolean changeable, boolean readable,
        boolean identityable, boolean primaryable)
    {
        add(ind, cus, nor, size, changeable, readable, identityable, primaryable, false, false);
    }

    private static void adds(int ind, String cus, String nor, int size, boolean changeable, boolean readable,
        boolean identityable, boolean primaryable)
    {
        add(ind, cus, nor, size, changeable, readable, identityable, primaryable);
        // This must come after add, because add resets isStrings to false.
        isStrings[ind] = true;
    }
}
