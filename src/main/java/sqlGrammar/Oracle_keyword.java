/*
 * Lists the 20 upper-case SQL keywords that OracleSQLGrammar returns from customs().
 */
package sqlGrammar;

class Oracle_keyword {
	public static String[] keyword = {
		"SELECT",
		"CREATE",
		"DROP",
		"WHERE",
		"LIKE",
        "INSERT",
		"INTO",
		"DELETE",
		"UPDATE",
		"IF",          //条件控制

		"TABLE",         //对象控制
		"DATABASE",
		"VALUES",
		"NOT",
		"NULL",
		"ON",

		"OFF",
		"IDENTITY",      //标识值定义及控制
		"SET",
		"FROM"

	};
}
