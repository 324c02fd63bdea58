package sqlGrammar;

/**
 * 用于生成DB2特色语句的类
 */
public class DB2SQLGrammar extends SQLGrammar
{
  /**
   * 返回关键字
   *
   * @return 关键字
   */
  public String[] customs()
  {
    return DB2_keyword.keyword;
  }

  /**
   * 生成关闭识别语句的子句语法
   *
   * @param table_
   * @param field_
   * @return 关闭识别语句的子句语法
   */
  public String identityOff_SQL(String table_, FieldType[] field_)
  {
    // The table name is inserted as given, without quoting, and the statement ends with CRLF like
    // statementEnd.
    return " set identity_insert " + table_ + " off\r\n";
  }

  /**
   * 生成开启识别语句的子句语法
   *
   * @param table_
   * @param field_
   * @return 开启识别语句的子句语法
   */
  public String identityOn_SQL(String table_, FieldType[] field_)
  {
    return " set identity_insert " + table_ + " on\r\n";
  }

  /**
   * 生成查询语句的子句语法
   *
   * @param table_
   * @param fields_
   * @param showLength_
   * @param start_
   * @return 查询语句的子句语法
   */
  public String select_SQL(String table_, FieldType[] fields_, int showLength_,
                           int start_)
  {
    String sql_ = "SELECT ";

    // A negative showLength_ omits TOP; zero still emits TOP 0.
    if (showLength_ >= 0)
      sql_ += "TOP " + showLength_ + " ";

    for (int i = 0; i < fields_.length; i++)
    {
      if (i > 0)
        sql_ += ",";
      // Each field is appended through its string conversion, joined by commas with no spaces.
      sql_ += fields_[i];
    }
    sql_ += " FROM " + tableName(table_);
    return sql_;
  }

  /**
   * 生成语句元素，执行此语句时的结尾，加分号之类的符号
   *
   * @return 语句元素
   */
  public String statementEnd()
  {
    return "\r\n";
  }

  /**
   * 生成语句元素，同statementEnd的功能
   *
   * @return 语句元素
   */
  public String submit()
  {
    return "\r\n";
  }

  /**
   * 生成语句元素，把表名转化为语句编程中的表示名，如没有任何改变，则原样返回
   *
   * @param table_
   * @return 语句元素
   */
  public String tableName(String table_)
  {
    return table_;
  }
}
