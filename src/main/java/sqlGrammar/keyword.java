/*
 * Lists the reserved words that SQLServerSQLGrammar returns from customs().
 */
package sqlGrammar;

/**
 * 存放所有关键词，这些词汇因为要使用，所以需要管理，不能随意添加，不然会使不确定字符串变的特别长[]
 * 关键词特点，大小写无所谓，在所有的自定义词汇上被加上[]语法，如[SELECT]
 */
class keyword
{
	/**
	 * The array is public, static and not final, so every caller shares and can change the same
	 * contents.
	 */
	public static String keyword[] = new String[]
		                     {
								//SQL部分关键词
			                     "SELECT",
								 "CREATE",
								 "DROP",
								 "WHERE",
								 "LIKE",
								 "INSERT",
								 "INTO",
								 "DELETE",
								 "UPDATE",
								 //数据库定义词
								 "IF",
								 "TABLE",
								 "DATABASE",
								 //数值词
								 "VALUES",
								 "NOT",
								 "NULL",
								 //下面是set 语句
								 "ON",
								 "OFF",
								 "IDENTITY",
								 "SET",
								 "IDENTITY_INSERT",
								 //下面是Select 语句
								 "FROM"};
}
