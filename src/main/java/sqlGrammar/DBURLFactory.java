/*
 * Builds and checks connection URLs by grammar number. Grammar 0 names the database through a
 * databaseName property; every other grammar uses the server URL unchanged.
 */
package sqlGrammar;

public class DBURLFactory
{
  /**
   * 产生URL
   *
   * @param grammar_
   * @param serverURL_
   * @param databaseName_
   * @return String
   */
  public static String createURLString(
      int grammar_,
      String serverURL_,
      String databaseName_)
  {
    // 语法0的URL需要用databaseName参数指定数据库
    if (grammar_ == 0)
    {
      // An empty serverURL_ makes charAt(-1) throw. "x:h;" gives "x:h;databaseName=db".
      if (serverURL_.charAt(serverURL_.length() - 1) == ';')
        return serverURL_ + "databaseName=" + databaseName_;
      else
        return serverURL_ + ";databaseName=" + databaseName_;
    }
    else
      return serverURL_;
  }

  /**
   * 是否有数据库信息
   *
   * @param grammar_
   * @param serverURL_
   * @return boolean
   */
  public static boolean hasDatabaseInformation(int grammar_, String serverURL_)
  {
    if (grammar_ == 0)
    {
      // The search ignores case and counts only a match after position 0.
      return serverURL_.toUpperCase().indexOf("DATABASENAME=") > 0;
    }
    else if (grammar_ == 1)
    {
      return true;
    }
    else
    {
      return true;
    }
  }
}
