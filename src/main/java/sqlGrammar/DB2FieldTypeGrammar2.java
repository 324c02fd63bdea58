/*
 * Holds the 16-row DB2 type table that DB2FieldType indexes by typeIndex. Each row gives a DB2
 * name, a standard name, a default size and flags, plus an isStrings flag that marks values
 * needing quotes. Rows added through adds are string-like; rows added through add are not.
 */
package sqlGrammar;

class DB2FieldTypeGrammar2
{
  public static String[] customs;
  public static int[] defaultSizes;
  public static boolean[] identityables;
  public static boolean[] isStrings;
  public static String[] normals;
  public static boolean[] precisionExists;
  public static boolean[] primaryables;
  public static boolean[] readables;
  public static boolean[] scaleExists;
  public static boolean[] sizeChangeables;
  /**
   * Row positions carry meaning: getCheckedValue and stringValue test typeIndex against fixed
   * numbers such as 3 (DECIMAL), 6 (INT) and 13 (SMALLINT). Inserting or reordering rows changes
   * what those tests select.
   */
  static
  {
    customs = new String[]
        {
        ""
    };
    normals = new String[]
        {
        ""
    };
    try
    {
      // All ten arrays have length 16, one entry for each add or adds call below.
      customs = new String[16];
      normals = new String[16];
      defaultSizes = new int[16];
      sizeChangeables = new boolean[16];
      readables = new boolean[16];
      identityables = new boolean[16];
      primaryables = new boolean[16];
      precisionExists = new boolean[16];
      scaleExists = new boolean[16];
      isStrings = new boolean[16];
      int ord = 0;
      // Some standard names repeat, TEXT at rows 7 and 10 and DATETIME at rows 2 and 11, so a
      // search by standard name stops at the lower row.
      add(ord++, "blob", "IMAGE", 16, false, false, false, false);
      adds(ord++, "char", "CHAR", 50, true, true, false, true);
      adds(ord++, "date", "DATETIME", 10, false, true, true, true);
      add(ord++, "decimal", "DECIMAL", 8, false, true, true, true, true, true);
      add(ord++, "double", "FLOAT", 8, false, true, false, true);
      adds(ord++, "graphics", "NCHAR", 50, true, true, false, true);
      add(ord++, "int", "INT", 4, false, true, true, true);
      adds(ord++, "long varchar", "TEXT", 16, false, false, false, false);
      adds(ord++, "long vargraphics", "NTEXT", 16, false, false, false, false);
      add(ord++, "numeric", "NUMERIC", 8, false, true, true, true, true, true);
      add(ord++, "text", "TEXT", 16, false, false, false, false);
      adds(ord++, "time", "DATETIME", 8, false, true, true, true);
      add(ord++, "timestamp", "TIMESTAMP", 16, false, false, false, false);
      add(ord++, "smallint", "SMALLINT", 2, false, true, true, true);
      adds(ord++, "varchar", "VARCHAR", 50, true, true, false, true);
      adds(ord++, "vargraphics", "NVARCHAR", 50, true, true, false, true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private static void add(int ord, String cus, String nor, int size,
                          boolean changeable, boolean readable,
                          boolean identityable, boolean primaryable,
                          boolean precisionExist, boolean scaleExist)
  {
    try
    {
      customs[ord] = cus.toUpperCase();
      normals[ord] = nor.toUpperCase();
      defaultSizes[ord] = size;
      sizeChangeables[ord] = changeable;
      readables[ord] = readable;
      identityables[ord] = identityable;
      primaryables[ord] = primaryable;
      precisionExists[ord] = precisionExist;
      scaleExists[ord] = scaleExist;
      // Set to false explicitly so that valueExp never quotes a value of a plain add row.
      isStrings[ord] = false;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private static void add(int ord, String cus, String nor, int size,
                          boolean changeable, boolean readable,
                          boolean identityable, boolean primaryable)
  {
    add(ord, cus, nor, size, changeable, readable, identityable, primaryable,
        false, false);
  }

  private static void adds(int ord, String cus, String nor, int size,
                           boolean changeable, boolean readable,
                           boolean identityable, boolean primaryable)
  {
    add(ord, cus, nor, size, changeable, readable, identityable, primaryable,
        false, false);
    // Set after add because add clears this flag.
    isStrings[ord] = true;
  }
}
