/*
 * Table payload: name, column descriptors and string cells; sameValue builds a copy whose column
 * descriptors are converted for a given SQL grammar.
 */
package contactTypes;

import java.io.Serializable;

import sqlGrammar.FieldType;

/*
表示对象中的一个表的类型，包括了3个数据，分别是
表的名称，表的字段描述 和 表中的内容
*/
public class TableType implements Serializable
{
	                  public String        tableName = null;
    	                          public FieldType[]   field     = null;
    public        String[][]  content   = null;

    /**
     * 复制其属性，仅保留其相同值
     * @param gramma 指定SQL语法，
     * @return TableType 返回一个复制的新的类对象
     */
    public TableType sameValue(int gramma)
    {
        // Requires field to be non-null; each descriptor is converted by its own sameValue with
        // the grammar.
        TableType newTable = new TableType();
        newTable.field = new FieldType[this.field.length];
        for(int i = 0; i < this.field.length; i ++)
        {
            newTable.field[i] = this.field[i].sameValue(gramma);
        }
        // The content array and tableName are shared by reference, not copied, so cell edits show
        // in both objects.
        newTable.content = this.content;
        newTable.tableName = this.tableName;
        return newTable;
    }

}
