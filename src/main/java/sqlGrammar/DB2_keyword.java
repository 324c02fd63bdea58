/*
 * Holds twenty uppercase SQL keywords, which DB2SQLGrammar.customs returns as its keyword list.
 */
package sqlGrammar;

class DB2_keyword
{
  /**
   * 关键字列表
   */
  public static String[] keyword =
      {
      "SELECT", "CREATE", "DROP", "WHERE", "LIKE", "INSERT", "INTO",
      "DELETE", "UPDATE", "IF", "TABLE", "DATABASE", "VALUES", "NOT", "NULL",
      "ON", "OFF", "IDENTITY", "SET", "FROM"};
}
