/*
 * Holds a 25-row static type table, filled once at class load, that pairs each foreign type name
 * (normals) with the custom name used by OscarFieldType, plus a default size and capability flags
 * for each row. OscarFieldType.toCustomName reads normals and customs by matching row index.
 * Several foreign names share one custom name; for example, MONEY and SMALLMONEY both map to
 * INTEGER.
 */
package sqlGrammar;

class OscarFieldTypeGrammar
{

    /**
     * The one-element initial arrays are replaced by 25-slot arrays in the static block.
     */
    public static String customs[] = new String[] {
        ""
    };
    public static int defaultSizes[];
    public static boolean identityables[], precisionExists[], primaryables[],
        readables[], scaleExists[], sizeChangeables[];
    public static String normals[] = new String[] {
        ""
    };

    static
    {
        try
        {
            // Every array needs at least 25 slots, one per add call, because a larger index throws
            // inside add.
            customs = new String[25];
            normals = new String[25];
            defaultSizes = new int[25];
            sizeChangeables = new boolean[25];
            readables = new boolean[25];
            identityables = new boolean[25]; // whether the type can have the identity property
            primaryables = new boolean[25]; // whether the type can be used in a primary key
            precisionExists = new boolean[25];
            scaleExists = new boolean[25];
            // Argument order is index, custom name, normal name, default size, size changeable,
            // readable, identityable and primaryable; the ten-argument form adds the precision and
            // scale flags and is used here only for DECIMAL and NUMERIC.
            add(0, "BIGINT", "BIGINT", 8, false, true, true, true);
            add(1, "BINARY", "BINARY", 10, true, false, false, true);
            add(2, "BOOLEAN", "BIT", 1, false, true, false, true);
            add(3, "CHAR", "CHAR", 10, true, true, false, true);
            add(4, "DATE", "DATETIME", 8, false, true, false, true);
            add(5, "DECIMAL", "DECIMAL", 9, false, true, true, true, true, true);
            add(6, "DOUBLE", "FLOAT", 11, false, true, false, true);
            add(7, "BLOB", "IMAGE", 16, true, false, false, true);
            add(8, "INTEGER", "INT", 4, false, true, true, true);
            add(9, "INTEGER", "MONEY", 8, false, true, false, true);
            add(10, "CHAR", "NCHAR", 10, true, true, false, true);
            add(11, "TEXT", "NTEXT", 16, true, false, false, true);
            add(12, "NUMERIC", "NUMERIC", 9, false, false, true, true, true, true);
            add(13, "VARCHAR", "NVARCHAR", 50, true, true, false, true);
            add(14, "DOUBLE", "REAL", 4, false, true, false, true);
            add(15, "DATE", "SMALLDATETIME", 4, false, true, false, true);
            add(16, "SMALLINT", "SMALLINT", 2, false, true, true, true);
            add(17, "INTEGER", "SMALLMONEY", 4, false, true, false, true);
            add(18, "VARCHAR", "SQL_VARIANT", 0, false, false, false, true);
            add(19, "TEXT", "TEXT", 16, false, false, false, true);
            add(20, "TIMESTAMP", "TIMESTAMP", 8, false, true, false, true);
            add(21, "TINYINT", "TINYINT", 1, false, true, true, true);
            add(22, "VARCHAR", "UNQUEIDENTIFIER", 16, false, true, false, true);
            add(23, "BLOB", "VARBINARY", 10, true, false, false, true);
            add(24, "VARCHAR", "VARCHAR", 50, true, true, false, false);
        }
        catch (Exception e)
        {
            // A failure here is printed, and the arrays keep whatever was filled before it.
            e.printStackTrace();
        }
    }

    /**
     * Uppercases both names so lookups compare against uppercase text; an out-of-range index
     * throws at the first assignment, is printed, and leaves that row unset.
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
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void add(int ind, String cus, String nor, int size, boolean changeable, boolean readable,
        boolean identityable, boolean primaryable)
    {
        // The eight-argument form leaves the precision and scale flags false.
        add(ind, cus, nor, size, changeable, readable, identityable, primaryable, false, false);
    }
}
