/*
 * Fills, once at class load, a 25-row table that maps standard type names (normals) to DB2 type
 * names (customs), with a default size and flags for each type. Several standard names collapse
 * onto one DB2 name: BINARY, IMAGE and VARBINARY all map to BLOB. DB2FieldType reads only customs
 * and normals from here, through customs_ and normals_, to translate a standard name before it
 * looks the DB2 name up in DB2FieldTypeGrammar2.
 */
package sqlGrammar;

/**
 * 从内定字段类型，融合进自定义字段
 */
class DB2FieldTypeGrammar
{
  /**
   * 字段类型的自定义字段名字
   */
  public static String[] customs;
  /**
   * 字段类型的默认容量
   */
  public static int[] defaultSizes;
  /**
   * 字段类型可否自增加
   */
  public static boolean[] identityables;
  /**
   * 字段类型的系统内定字段名字
   */
  public static String[] normals;
  /**
   * 字段类型有无精度
   */
  public static boolean[] precisionExists;
  /**
   * 字段类型可否为主键
   */
  public static boolean[] primaryables;
  /**
   * 字段类型可否被读取
   */
  public static boolean[] readables;
  /**
   * 字段类型可否改写精度
   */
  public static boolean[] scaleExists;
  /**
   * 字段类型可否改写容量
   */
  public static boolean[] sizeChangeables;
  /**
   * The one-element arrays are replaced right away. The row index ord is all that ties the
   * parallel arrays together.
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
      // Every array has length 25 to match the 25 add calls, because add writes the same index
      // into each of them.
      customs = new String[25];
      normals = new String[25];
      defaultSizes = new int[25];
      sizeChangeables = new boolean[25];
      readables = new boolean[25];
      identityables = new boolean[25];
      primaryables = new boolean[25];
      precisionExists = new boolean[25];
      scaleExists = new boolean[25];

      //自定义名字,标准名字,默认容量,可否改写容量,可否被读取,可否自增加,可否为主键[,有无精度,可否改写精度]
      int ord = 0;
      // Lookups take the first matching name, and each standard name appears once here, so each
      // one has a single DB2 mapping.
      add(ord++, "int", "BIGINT", 8, false, true, true, true);
      add(ord++, "blob", "BINARY", 50, true, false, false, true);
      add(ord++, "smallint", "BIT", 1, false, true, false, true);
      add(ord++, "char", "CHAR", 10, true, true, false, true);
      add(ord++, "date", "DATETIME", 8, false, true, false, true);
      // Only DECIMAL and NUMERIC use the ten-argument form, which turns on precision and scale.
      add(ord++, "decimal", "DECIMAL", 9, false, true, true, true, true, true);
      add(ord++, "float", "FLOAT", 11, false, true, false, true);
      add(ord++, "blob", "IMAGE", 16, true, false, false, true);
      add(ord++, "int", "INT", 4, false, true, true, true);
      add(ord++, "float", "MONEY", 8, false, true, false, true);
      add(ord++, "graphics", "NCHAR", 10, true, true, false, true);
      add(ord++, "long vargraphics", "NTEXT", 16, true, false, false, true);
      add(ord++, "numeric", "NUMERIC", 9, false, false, true, true, true, true);
      add(ord++, "vargraphics", "NVARCHAR", 50, true, true, false, true);
      add(ord++, "float", "REAL", 4, false, true, false, true);
      add(ord++, "date", "SMALLDATETIME", 4, false, true, false, true);
      add(ord++, "smallint", "SMALLINT", 2, false, true, true, true);
      add(ord++, "float", "SMALLMONEY", 4, false, true, false, true);
      add(ord++, "varchar", "SQL_VARIANT", 0, false, false, false, false);
      add(ord++, "clob", "TEXT", 16, false, false, false, true);
      add(ord++, "timestamp", "TIMESTAMP", 8, false, false, false, true);
      add(ord++, "smallint", "TINYINT", 1, false, true, true, true);
      add(ord++, "varchar", "UNQUEIDENTIFIER", 16, false, false, false, true);
      add(ord++, "blob", "VARBINARY", 50, true, false, false, true);
      add(ord++, "varchar", "VARCHAR", 50, true, true, false, false);
    }
    catch (Exception e)
    {
      // A failure here is printed and swallowed; any rows not yet filled stay null or false.
      e.printStackTrace();
    }
  }

  /**
   * 给出字段类型
   *
   * @param ord
   * @param cus自定义字段名字
   * @param nor标准字段名字
   * @param size字段类型的默认容量
   * @param changeable字段类型可否改写容量
   * @param readable字段类型可否被读取
   * @param identityable字段类型可否自增加
   * @param primaryable字段类型可否为主键
   * @param precisionExist字段类型有无精度
   * @param scaleExist字段类型可否改写精度
   */
  private static void add(int ord, String cus, String nor, int size,
                          boolean changeable, boolean readable,
                          boolean identityable, boolean primaryable,
                          boolean precisionExist, boolean scaleExist)
  {
    try
    {
      // Names are stored in uppercase, so the case-sensitive compareTo searches in DB2FieldType
      // match only uppercase input.
      customs[ord] = cus.toUpperCase();
      normals[ord] = nor.toUpperCase();
      defaultSizes[ord] = size;
      sizeChangeables[ord] = changeable;
      readables[ord] = readable;
      identityables[ord] = identityable;
      primaryables[ord] = primaryable;
      precisionExists[ord] = precisionExist;
      scaleExists[ord] = scaleExist;
    }
    catch (Exception e)
    {
      // An ord outside 0..24 throws ArrayIndexOutOfBoundsException, which is printed here, and the
      // row is skipped.
      e.printStackTrace();
    }
  }

  /**
   * 给出字段类型
   *
   * @param ord
   * @param cus自定义字段名字
   * @param nor标准字段名字
   * @param size字段类型的默认容量
   * @param changeable字段类型可否改写容量
   * @param readable字段类型可否被读取
   * @param identityable字段类型可否自增加
   * @param primaryable字段类型可否为主键
   */
  private static void add(int ord, String cus, String nor, int size,
                          boolean changeable, boolean readable,
                          boolean identityable, boolean primaryable)
  {
    // Short form for types without precision or scale; both of those flags are set false.
    add(ord, cus, nor, size, changeable, readable, identityable, primaryable,
        false, false);
  }
}
