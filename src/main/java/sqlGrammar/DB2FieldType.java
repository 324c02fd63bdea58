/*
 * Describes one DB2 column: it translates between the system's standard type names and DB2 type
 * names, checks or trims values before they are written, formats values as SQL literals and builds
 * the column clause of CREATE TABLE. Each per-type fact comes from the static DB2FieldTypeGrammar2
 * tables, indexed by typeIndex. In this class, typeIndex is set only as a side effect of
 * toNormalName and toCustomName. The 25-row DB2FieldTypeGrammar is used only to turn a standard
 * name into a DB2 name. getCheckedValue, isString and stringValue read typeIndex, so one of those
 * two calls must run before them.
 */
package sqlGrammar;

/**
 * FieldTypeGrammar的子类，DB2的字段语法
 */
public class DB2FieldType extends FieldType
{
  /**
   * 返回自定义字段名字列表
   *
   * @return 自定义字段名字列表
   */
  public String[] customs()
  {
    // The 16 uppercase DB2 names in DB2FieldTypeGrammar2 row order; a position in this array is
    // the typeIndex that the other methods use.
    return DB2FieldTypeGrammar2.customs;
  }

  /**
   * 返回与标准字段对照的自定义字段名字列表
   *
   * @return 自定义字段名字列表
   */
  private String[] customs_()
  {
    // The 25 DB2 names of DB2FieldTypeGrammar; they line up row for row with normals_, not with
    // customs.
    return DB2FieldTypeGrammar.customs;
  }

  /**
   * 给出不同数据库间相对应的字段类型的默认容量
   *
   * @return 数据库相对应的字段类型的默认容量
   */
  public int defaultSize()
  {
    // Takes the first row whose standard name equals getNormalName(). For "DATETIME" that is row 2
    // (DATE), which gives 10 rather than the 8 of the TIME row. A name that is not found falls
    // through to 1.
    for (int i = 0; i < normals().length; i++)
      if (normals()[i].compareTo(getNormalName()) == 0)
        return ((i >= normals().length) ? 1 : defaultSizes()[i]);
    return 1;
  }

  /**
   * 给出不同数据库间相对应的字段类型的默认容量
   *
   * @return 数据库相对应的字段类型的默认容量
   */
  private int[] defaultSizes()
  {
    return DB2FieldTypeGrammar2.defaultSizes;
  }

  /**
   * 给出字段类型的默认容量
   *
   * @param typeIndex_ 字段类型号码
   * @return 默认容量
   */
  public int field_defaultSize(int typeIndex_)
  {
    // These lookups read the array directly, so typeIndex_ must lie in 0..15 or the access throws
    // ArrayIndexOutOfBoundsException.
    return DB2FieldTypeGrammar2.defaultSizes[typeIndex_];
  }

  /**
   * 判断字段类型可否自增加
   *
   * @param typeIndex_ 字段类型号码
   * @return 是否可以自增加
   */
  public boolean field_identityable(int typeIndex_)
  {
    return DB2FieldTypeGrammar2.identityables[typeIndex_];
  }

  /**
   * 判断字段类型有无精度
   *
   * @param typeIndex_ 字段类型号码
   * @return 是否有精度
   */
  public boolean field_precisionExist(int typeIndex_)
  {
    return DB2FieldTypeGrammar2.precisionExists[typeIndex_];
  }

  /**
   * 判断字段类型可否为主键
   *
   * @param typeIndex_ 字段类型号码
   * @return 是否可以为主键
   */
  public boolean field_primaryable(int typeIndex_)
  {
    return DB2FieldTypeGrammar2.primaryables[typeIndex_];
  }

  /**
   * 判断字段类型可否被读取
   *
   * @param typeIndex_ 字段类型号码
   * @return 是否可以被读取
   */
  public boolean field_readable(int typeIndex_)
  {
    return DB2FieldTypeGrammar2.readables[typeIndex_];
  }

  /**
   * 判断字段类型可否改写精度
   *
   * @param typeIndex_ 字段类型号码
   * @return 是否可以改写精度
   */
  public boolean field_scaleExist(int typeIndex_)
  {
    return DB2FieldTypeGrammar2.scaleExists[typeIndex_];
  }

  /**
   * 判断字段类型可否改写容量
   *
   * @param typeIndex_ 字段类型号码
   * @return 是否可以改写容量
   */
  public boolean field_sizeChangeable(int typeIndex_)
  {
    return DB2FieldTypeGrammar2.sizeChangeables[typeIndex_];
  }

  /**
   * 获得可写的字段号码，如果更改易失败、截断，则抛出异常 可以更改为NULL，但不能更改为0尺寸
   *
   * @param oldValue_ 原数据
   * @param report_ 是否报告异常
   * @return 可写的字段号码
   * @throws Exception 如果字段被设为NULL，则抛出此异常
   */
  public String getCheckedValue(String oldValue_, boolean report_) throws Exception
  {
    // Null is refused only when reporting is on, the type is readable and the column is not
    // nullable; in every other case a null value comes back as null.
    if ((oldValue_ == null) && this.readable() && this.nullAble == false
        && report_ == true)
    {
      throw new Exception("字段" + this.fieldName + "不能为空");
    }
    else if (oldValue_ == null)
    {
      return null;
    }
    else if ((oldValue_ != null) && this.readable() == false)
    {
      // A non-null value for a type whose readable flag is false, such as the BLOB row, is refused
      // when reporting and dropped to null when not.
      if (report_ == true)
        throw new Exception("无法填写字段" + this.fieldName);
      else
        return null;
    }
    else if (typeIndex == 0)
      return null;
    else if (typeIndex == 1)
    {
      // Branch numbers are DB2FieldTypeGrammar2 rows: 1 CHAR, 3 DECIMAL, 5 GRAPHICS, 6 INT, 9
      // NUMERIC, 13 SMALLINT, 14 VARCHAR, 15 VARGRAPHICS, and row 0 (BLOB) gives null. CHAR length
      // is counted in bytes of the platform default charset, so with size 5 the value "abcdefg" (7
      // bytes) is refused or cut to "abcde".
      byte[] oldByte = oldValue_.getBytes();
      int len = oldByte.length;

      if (len > this.size)
      {
        if (report_ == true)
          throw new Exception("字段" + this.fieldName + "长度不能大于" + this.size);
        else
        {
          byte[] newByte = new byte[this.size];
          for (int i = 0; i < this.size; i++)
            newByte[i] = oldByte[i];
          return new String(newByte);
        }
      }
      else
        return oldValue_;
    }
    else if (typeIndex == 2)
    {
      return oldValue_;
    }
    else if (/* DB2_DECIMAL */typeIndex == 3)
    {
      // Rounding to precision and scale is left to the inherited toStringDecimal; the NUMERIC
      // branch does the same.
      return toStringDecimal(oldValue_, precision, scale);
    }
    else if (typeIndex == 4)
    {
      return oldValue_;
    }
    else if (/* DB2_GRAPHIC */typeIndex == 5)
    {
      // The GRAPHICS test compares the character count with twice size; when not reporting, the
      // result keeps only the first size characters.
      if (oldValue_.length() > 2 * this.size)
      {
        if (report_ == true)
          throw new Exception("字段" + this.fieldName + "长度不能大于" + this.size);
        else
        {
          return oldValue_.substring(0, this.size);
        }
      }
      else
        return oldValue_;
    }
    else if (/* DB2_INTEGER */typeIndex == 6)
    {
      // The value is first normalised by toStringInteger and then compared as an integer string
      // with the 32-bit bounds. When not reporting, it is clamped, so "3000000000" becomes
      // "2147483647".
      String newValue = toStringInteger(oldValue_);
      if (FieldType.compareStringInteger(newValue, "-2147483648") < 0)
      {
        if (report_ == true)
          throw new Exception("数字值不能小于-2147483648");
        else
          return "-2147483648";
      }
      else if (FieldType.compareStringInteger(newValue, "2147483647") > 0)
      {
        if (report_ == true)
          throw new Exception("数字值不能大于2147483647");
        else
          return "2147483647";
      }
      else
        return newValue;
    }
    else if (typeIndex == 7)
    {
      return oldValue_;
    }
    else if (typeIndex == 8)
    {
      return oldValue_;
    }
    else if (typeIndex == 9)
    {
      return toStringDecimal(oldValue_, precision, scale);
    }
    else if (typeIndex == 10)
    {
      return oldValue_;
    }
    else if (typeIndex == 11)
    {
      return oldValue_;
    }
    else if (typeIndex == 12)
    {
      return oldValue_;
    }
    else if (/* DB2_SMALLINT */typeIndex == 13)
    {
      // SMALLINT uses the same scheme with 16-bit bounds: when not reporting, "-40000" becomes
      // "-32768".
      String newValue = toStringInteger(oldValue_);
      if (FieldType.compareStringInteger(newValue, "-32768") < 0)
      {
        if (report_ == true)
          throw new Exception("数字值不能小于-32768");
        else
          return "-32768";
      }
      else if (FieldType.compareStringInteger(newValue, "32767") > 0)
      {
        if (report_ == true)
          throw new Exception("数字值不能大于32767");
        else
          return "32767";
      }
      else
        return newValue;
    }
    else if (typeIndex == 14)
    {
      // VARCHAR follows the byte-length rule of the CHAR branch.
      byte[] oldByte = oldValue_.getBytes();
      int len = oldByte.length;

      if (len > this.size)
      {
        if (report_ == true)
          throw new Exception("字段" + this.fieldName + "长度不能大于" + this.size);
        else
        {
          byte[] newByte = new byte[this.size];
          for (int i = 0; i < this.size; i++)
            newByte[i] = oldByte[i];
          return new String(newByte);
        }
      }
      else
        return oldValue_;
    }
    else if (typeIndex == 15)
    {
      // VARGRAPHICS compares the character count, not the byte count, with size.
      if (oldValue_.length() > this.size)
      {
        if (report_ == true)
          throw new Exception("字段" + this.fieldName + "长度不能大于" + this.size);
        else
        {
          return oldValue_.substring(0, this.size);
        }
      }
      else
        return oldValue_;
    }

    // Any typeIndex not tested above returns the value unchanged.
    return oldValue_;
  }

  /**
   * 判断字段类型可否为字符串
   *
   * @return 是否可以为字符串
   */
  public boolean isString()
  {
    // True for the rows added through adds, which are the character, date and time types.
    return DB2FieldTypeGrammar2.isStrings[typeIndex];
  }

  /**
   * 返回标准字段名字列表
   *
   * @return 标准字段名字列表
   */
  private String[] normals()
  {
    return DB2FieldTypeGrammar2.normals;
  }

  /**
   * 返回标准字段名字列表
   *
   * @return 标准字段名字列表
   */
  private String[] normals_()
  {
    return DB2FieldTypeGrammar.normals;
  }

  /**
   * 判断字段类型可否被读取
   *
   * @return 是否可以被读取
   */
  public boolean readable()
  {
    // Searches by the DB2 name from getCustomName(), not by typeIndex; a name that is not found
    // counts as unreadable.
    for (int i = 0; i < customs().length; i++)
      if (customs()[i].compareTo(getCustomName()) == 0)
        return ((i >= customs().length) ? false : readables()[i]);
    return false;
  }

  /**
   * 判断字段类型可否被读取
   *
   * @return 可被读取的字段类型列表
   */
  private boolean[] readables()
  {
    return DB2FieldTypeGrammar2.readables;
  }

  /**
   * 判断字段类型可否改写容量
   *
   * @return 是否可以改写容量
   */
  public boolean sizeChangeable()
  {
    // Uses the same name-based search; a name that is not found cannot change size.
    for (int i = 0; i < customs().length; i++)
      if (customs()[i].compareTo(getCustomName()) == 0)
        return ((i >= customs().length) ? false : sizeChangeables()[i]);
    return false;
  }

  /**
   * 判断字段类型可否改写容量
   *
   * @return 可改写长度的字段类型列表
   */
  private boolean[] sizeChangeables()
  {
    return DB2FieldTypeGrammar2.sizeChangeables;
  }

  /**
   * 生成创建表的字段语法的字符串
   *
   * @return 字段名字，类型，容量
   */
  public String stringValue()
  {
    // Example: field NAME of type VARCHAR with size 20 and nullAble false gives "NAME VARCHAR(20)
    // NOT NULL".
    String value = fieldName + " " + this.getCustomName();
    if (this.sizeChangeable())
      value += "(" + size + ")";
    else if (this.typeIndex == 3 || this.typeIndex == 9)
    {
      // Only DECIMAL and NUMERIC, whose size is fixed, reach this branch. Precision 10 with scale
      // 2 gives "(10,2)", precision 10 with scale 0 gives "(10)", and precision 0 adds nothing.
      if (precision > 0 && scale <= 0)
        value += "(" + precision + ")";
      else if (precision > 0 && scale > 0)
        value += "(" + precision + "," + scale + ")";
    }

    if (identity)
      value += " IDENTITY";

    if (this.nullAble == false)
      value += " NOT NULL";
    return value;
  }

  /**
   * 给出字段换算成自定义字段类型
   *
   * @param _normalName 系统内定字段类型
   * @return 用的类型
   */
  public String toCustomName(String _normalName)
  {
    // Two steps: the standard name is found in the 25-row table, and its DB2 name is then found in
    // the 16-row table, whose index becomes typeIndex. "BIGINT" gives "INT" with typeIndex 6.
    // "REAL" maps to "FLOAT", which the 16-row table lacks, so "REAL" is returned and typeIndex is
    // left unchanged.
    for (int i = 0; i < normals_().length; i++)
      if (normals_()[i].compareTo(_normalName) == 0)
      {
        for (int j = 0; j < customs().length; j++)
          if (customs()[j].compareTo(customs_()[i]) == 0)
          {
            typeIndex = j;
            return customs()[j];
          }
        return _normalName;
      }
    return _normalName;
  }

  /**
   * 给出字段换算成系统内定字段类型
   *
   * @param _customName 用的类型
   * @return 系统内定字段类型
   */
  public String toNormalName(String _customName)
  {
    // Sets typeIndex to the matching row and returns that row's standard name. "TIME" gives
    // "DATETIME" with typeIndex 11. The comparison is case-sensitive, so "char" finds no row, is
    // returned as given and leaves typeIndex unchanged.
    for (int i = 0; i < customs().length; i++)
      if (customs()[i].compareTo(_customName) == 0)
      {
        typeIndex = i;
        return ((i >= normals().length) ? _customName : normals()[i]);
      }
    return _customName;
  }

  /**
   * 获得字段类型列表
   *
   * @return 目前数据库使用的所有的字段类型说明
   */
  public String[] typeList()
  {
    return customs();
  }

  /**
   * 把数据格式化为查询语句格式（包括字符串加引号等符号）
   *
   * @param _value 字符值，不包含“”等符号
   * @return 查询语句写法的字符值
   */
  public String valueExp(String _value)
  {
    // The inherited charSwitch runs before quoting. A VARCHAR value abc comes out as 'abc', while
    // an INT value 5 stays 5.
    _value = this.charSwitch(_value);
    return (_value == null) ? null
        : (isString() == false) ? _value : "'" + _value + "'";
  }
}
