/*
 * Supplies this dialect's SQL text pieces: reserved words, a SELECT with an optional TOP row
 * limit, CRLF statement endings, and table names passed through unquoted. Turning identity on or
 * off produces no SQL.
 */
package sqlGrammar;

public class OscarSQLGrammar extends SQLGrammar
{

    public String[] customs()
    {
        return Oscar_keyword.keyword;
    }

    public String identityOff_SQL(String tableName, FieldType field[])
    {
        return "";
    }

    public String identityOn_SQL(String tableName, FieldType field[])
    {
        return "";
    }

    public String select_SQL(String table, FieldType fields[], int limit, int offset)
    {
        // With limit 10, fields whose string forms are a and b, and table t, the result is "SELECT
        // TOP 10 a,b FROM t"; a negative limit leaves out TOP.
        String select = "SELECT ";
        if (limit >= 0)
        {
            select += "TOP " + limit + " ";
        }
        for (int i = 0; i < fields.length; i++)
        {
            if (i > 0)
            {
                select += ",";
            }
            select += fields[i];
        }
        select += " FROM " + tableName(table);
        return select;
    }

    public String statementEnd()
    {
        return ";\r\n";
    }

    public String submit()
    {
        return "\r\n";
    }

    public String tableName(String name)
    {
        return name;
    }

}
