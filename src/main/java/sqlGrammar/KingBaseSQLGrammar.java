/*
 * Produces KingBase SQL text for the SQLGrammar contract: the keyword list, identity_insert on and
 * off statements ending in CRLF, statement terminators and a SELECT with an optional TOP row
 * limit.
 */
package sqlGrammar;

/**
 * 类似Transact-SQL的SQL语法
 */

public class KingBaseSQLGrammar extends SQLGrammar {



	public String[] customs(){
		return KingBase_keyword.keyword;
	}

	public String identityOff_SQL(String tableName, FieldType[] field){
		return " set identity_insert " + tableName + " off\r\n";
	}
	public String identityOn_SQL(String tableName, FieldType[] field){
		return " set identity_insert " + tableName + " on\r\n";
	}
	/**
	 * A negative limit omits TOP. For limit 10, fields a and b and table t, the result is SELECT
	 * TOP 10 a,b FROM t, with each field written through its toString.
	 */
	public String select_SQL(String table, FieldType[] fields,int limit , int offset){
		String select =  "SELECT ";
		if (limit>=0){
			select += "TOP " + limit + " ";
		}
		for (int i=0;i<fields.length;i++){
			if (i>0){
				select += ",";
			}
			select += fields[i];
		}
		select += " FROM " + tableName(table);
		return select;
	}
	public String statementEnd(){
		return ";\r\n";
	}
	public String submit(){
		return "\r\n";
	}
	public String tableName(String name){
		return name;
	}
}
