/*
 * Lists the reserved words that OscarSQLGrammar.customs returns for this dialect.
 */
package sqlGrammar;

class Oscar_keyword
{

    public static String keyword[] = new String[] {
        "SELECT", "CREATE", "DROP", "WHERE", "LIKE", "INSERT", "INTO", "DELETE",
        "UPDATE", "IF", "TABLE", "DATABASE", "VALUES", "NOT", "NULL", "ON",
        "OFF", "IDENTITY", "SET", "FROM"
    };

}
