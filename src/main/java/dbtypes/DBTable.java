/*
 * Reads one database table through its DBDatabase and returns either the table's rows with column
 * definitions, or SQL generated from them for a chosen grammar. execute chooses between a
 * caller-supplied query and a select built by the grammar's select_SQL. getTable runs the query,
 * builds FieldType definitions from the result metadata and primary keys, then copies the rows as
 * strings. The database's grammar number selects which GrammarFactory implementation builds SQL
 * and field types.
 */
package dbtypes;

import contactTypes.AnswerType;
import contactTypes.CommandType;
import contactTypes.TableType;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Vector;

import sqlGrammar.FieldType;
import sqlGrammar.GrammarFactory;

/**
 * 管理一个数据表，包括一些可以自动生成的SQL语句。
 * */

public class DBTable {
    /**
     * Supplies the grammar number and the JDBC connections used by every query here.
     */
    private DBDatabase database; // 对应的数据库选项
    /**
     * May be qualified as "schema.table"; only the part after the first dot is used for the
     * primary key lookup.
     */
    private String name; // 表

    public DBTable(DBDatabase database, String tableName) {
        this.database = database;
        this.name = tableName;
    }

    // 执行客户的命令集
    public AnswerType execute(CommandType command) throws Exception {
        AnswerType answer = new AnswerType();

        if (command.type == CommandType.TABLE_READ) { // 返回表
            // A non-empty sqlScript replaces the default full-table select; an empty string is
            // treated like null.
            if (command.sqlScript != null && command.sqlScript.length() != 0)
                answer.table = getTable(command.sqlScript);
            else
                answer.table = getTable();
        } else if (command.type == CommandType.TABLE_TO_SQL) { // 返回建立一个表的描述SQL语句
            // The same query choice applies here; the loaded table is converted with sameValue for
            // the requested grammar and passed to tableExport_SQL.
            if (command.sqlScript != null && command.sqlScript.length() != 0)
                answer.sqlScript = getSqlScript(command.sqlGrammar,
                        command.sqlScript);
            else
                answer.sqlScript = getSqlScript(command.sqlGrammar);
        } else
            throw new Exception("未定义的客户端请求");

        return answer;
    }

    // 返回所有列的定义
    private FieldType[] getColumns() throws Exception {
        // Runs select_SQL(name) only to read its metadata; no rows are fetched.
        int grammar = database.getGrammar();

        Connection conn = database.getConnection();
        try {
            Statement stmt = conn.createStatement();
            String sql = GrammarFactory.CreateSQLGrammar(grammar).select_SQL(
                    name);
            ResultSet rs = stmt.executeQuery(sql);

            // 定义所有列
            ResultSetMetaData rsmd = rs.getMetaData();
            int count = rsmd.getColumnCount();

            FieldType[] field = new FieldType[count];
            // JDBC columns are numbered from 1 while the array starts at 0, hence i - 1.
            for (int i = 1; i <= count; i++) {
                field[i - 1] = GrammarFactory.CreateFieldType(grammar);
                field[i - 1].fieldName = rsmd.getColumnName(i);

                field[i - 1].size = rsmd.getColumnDisplaySize(i);
                field[i - 1].setCustomName(rsmd.getColumnTypeName(i));

                field[i - 1].identity = rsmd.isAutoIncrement(i);
                // nullAble becomes true when the driver reports columnNoNulls or
                // columnNullableUnknown, and false only for columnNullable.
                field[i - 1].nullAble = (rsmd.isNullable(i) != ResultSetMetaData.columnNullable);
            }
            conn.close();

            return field;
        } catch (Exception e) {
            conn.close();
            throw e;
        }
    }

    // 获得表的所有字段定义，该定义必须包含所有以上定义的属性
    private FieldType[] getColumns(ResultSet rs) throws Exception {
        int grammar = database.getGrammar();

        // 定义所有列
        ResultSetMetaData rsmd = rs.getMetaData();
        int count = rsmd.getColumnCount();
        FieldType[] field = new FieldType[count];
        // 对每一列的定义进行Load
        Connection conn = database.getConnection();
        // A second connection gives loadFieldType a statement for any lookups it makes per column,
        // while rs stays open on the caller's connection.
        Statement stmt = conn.createStatement();
        for (int i = 1; i <= count; i++) {
            field[i - 1] = GrammarFactory.CreateFieldType(grammar);
            field[i - 1].loadFieldType(rsmd, i, name, stmt);
        }

        // 设置主域标志
        int pointIndex = name.indexOf(".");
        String realName;
        if (pointIndex >= 0)
            realName = name.substring(pointIndex + 1, name.length());
        else
            realName = name;

        // Catalog and schema are null, so the lookup is not narrowed by them. Column 4 of
        // getPrimaryKeys is the column name, and each matching field is flagged, so a composite
        // key marks several fields. Matching is case-sensitive.
        ResultSet primaryRs = conn.getMetaData()
                .getPrimaryKeys(null, null, realName);
        String primary = "";
        while (primaryRs.next()) {
            primary = primaryRs.getString(4);
            for (int i = 0; i < count; i++) {
                String fieldName = field[i].fieldName;
                if (fieldName != null && primary != null
                        && fieldName.compareTo(primary) == 0) {
                    field[i].primary = true;
                }
            }
        }
        conn.close();
        return field;
    }

    // 选取表，该表要求在select_SQL下有相同的输出
    private String getSqlScript(int grammar, String sql) throws Exception {
        return GrammarFactory.CreateSQLGrammar(grammar).tableExport_SQL(
                getTable(sql).sameValue(grammar));
    }

    // 获得表的描述SQL语句
    private String getSqlScript(int grammar) throws Exception {
        return GrammarFactory.CreateSQLGrammar(grammar).tableExport_SQL(
                getTable().sameValue(grammar));
    }

    // 全表扫描取出表的所有内容
    private TableType getTable() throws Exception {
        return getTable(-1, -1);
    }

    // 按照给定字段定义扫描
    private TableType getTable(FieldType[] field) throws Exception {
        return getTable(field, -1, -1);
    }

    // 指定了limit、offset
    private TableType getTable(int limit, int offset) throws Exception {
        // The field list from CreateAllField is passed to select_SQL to build the select for the
        // whole table.
        FieldType[] field = GrammarFactory.CreateAllField();

        return getTable(field, limit, offset);
    }

    // 指定了limit、offset
    private TableType getTable(FieldType[] field, int limit, int offset)
            throws Exception {
        int grammar = database.getGrammar();
        String sql = GrammarFactory.CreateSQLGrammar(grammar).select_SQL(name,
                field, limit, offset);

        return getTable(sql);
    }

    // 使用SQL语句从数据库中载入表数据
    private TableType getTable(String sql) throws Exception {
        // The result set is read fully in getTable(rs) before the connection is closed on either
        // path.
        Connection conn = database.getConnection();
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            TableType tableType = getTable(rs);
            conn.close();
            return tableType;
        } catch (Exception e) {
            conn.close();
            throw e;
        }
    }

    // 从查询的结果集RS中加载数据表
    private TableType getTable(ResultSet rs) throws Exception {
        TableType tableType = new TableType();
        tableType.tableName = name;
        // Columns are loaded before rows because readable() decides which values are fetched.
        tableType.field = getColumns(rs);

        int colCount = tableType.field.length;
        // 表体
        Vector<String[]> content = new Vector<String[]>();
        while (rs.next()) {
            String[] record = new String[colCount];
            for (int i = 1; i <= colCount; i++) {
                // Unreadable columns hold null in every row, the same value a SQL NULL gives.
                if (tableType.field[i - 1].readable())
                    record[i - 1] = rs.getString(i);
                else
                    record[i - 1] = null;
            }
            content.add(record);
        }
        // 装入
        tableType.content = new String[content.size()][];
        for (int i = 0; i < content.size(); i++)
            tableType.content[i] = content.get(i);

        return tableType;
    }

    // 将ResultSet的指针向下移动length个位置
    private boolean moveForward(ResultSet rs, int length) throws Exception {
        // Returns true as soon as the length-th next() succeeds; for example, length 2 consumes
        // two rows. With length 0 or less the counter never reaches 0, so the whole set is
        // consumed and false is returned.
        while (rs.next()) {
            length--;

            if (length == 0)
                return true;
        }

        return false;
    }

    public String toString() {
        return name;
    }
}
