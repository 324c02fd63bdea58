/*
 * Maps an engine index to its FieldType and SQLGrammar implementations: 0 to 4 each pick one
 * class, and any other index falls back to the classes for index 0. grammarNameList and
 * databaseDrivers are parallel to these indexes, so adding an engine means extending both arrays
 * and both factory chains in the same order.
 */
package sqlGrammar;

/**
 * <p>
 * Title: 转换格类
 * </p>
 *
 * <p>
 * Description: 按索引号创建字段类型类和SQL语法类
 * </p>
 */

public abstract class GrammarFactory {

    /**
     * Display names, in the order of the indexes the factory methods accept.
     */
    public static String[] grammarNameList = {
            "SQLServer",
            "Oracle",
            "DB2",
            "金仓数据库",
            "OSCAR"};

    /**
     * JDBC driver class names, at the same positions as grammarNameList.
     */
    private static String[] databaseDrivers = {"com.microsoft.jdbc.sqlserver.SQLServerDriver",
            "oracle.jdbc.driver.OracleDriver",
            "COM.ibm.db2.jdbc.net.DB2Driver",
            "com.kingbase.Driver",
            "com.oscar.Driver"};

    public static FieldType CreateFieldType(int grammarIndex) {
        FieldType field = null;
        if (grammarIndex == 0) {
            field = new SQLServerFieldType();
        } else if (grammarIndex == 1) {
            field = new OracleFieldType();
        } else if (grammarIndex == 2) {
            field = new DB2FieldType();
        } else if (grammarIndex == 3){
            field = new KingBaseFieldType();
        } else if(grammarIndex == 4){
            field = new OscarFieldType();
        } else {
            // Out-of-range index: the index-0 type is built, but setGrammar below still records
            // the index that was passed.
            field = new SQLServerFieldType();
        }
        // Updates the engine value shared by all FieldType instances, not only this new one.
        field.setGrammar(grammarIndex);
        return field;
    }

    public static SQLGrammar CreateSQLGrammar(int grammarIndex) {
        if (grammarIndex == 0) {
            return new SQLServerSQLGrammar();
        } else if (grammarIndex == 1) {
            return new OracleSQLGrammar();
        } else if (grammarIndex == 2) {
            return new DB2SQLGrammar();
        } else if(grammarIndex == 3){
            return new KingBaseSQLGrammar();
        }else if(grammarIndex == 4){
            return new OscarSQLGrammar();
        } else {
            return new SQLServerSQLGrammar();
        }
    }

    public static String[] DatabaseDrivers() {
        // Returns the array itself, so any change a caller writes into it is seen by later
        // callers.
        return databaseDrivers;
    }

    public static FieldType[] CreateAllField() {
        FieldType[] fields = new FieldType[1];
        // Made directly, so the shared grammar set by CreateFieldType is kept.
        fields[0] = new SQLServerFieldType();
        // "*" stands for all columns, as in a SELECT list.
        fields[0].fieldName = "*";
        return fields;
    }

    private GrammarFactory() {
    }

    /**
     * Indexes 1 and 4 are both treated as index 1's dialect.
     */
    public static boolean asOracle(int grammar){
        return (grammar == 1 || grammar == 4);
    }

}
