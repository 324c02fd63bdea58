/*
 * Reply object that the servlet serializes back to the client: server, database and table
 * listings, a per-request result (properties text, SQL, table), an error or warning, and a custom
 * value.
 */
package contactTypes;

import java.io.Serializable;

/*
后台数据类型表示后台自定义的一个类型

error表示处理出现的错误
warning用于交互式表操作，是在部分成功时表示前端应该询问的问题
custom表达客户定义值
*/
public class AnswerType implements Serializable
{
	//公共目标有关的信息
	public        String[]          serverList       = null;
    public        String[]          databaseList     = null;
    public        String[]          tableList        = null;

	//一次交互有关的信息
	public	      String            serverProperties = null;
	public	      String            sqlScript        = null;
    public        TableType         table            = null;

	//信息通知信息
	public        Exception         error            = null;
    public        String            warning          = null;

	//客户定义信息
	public        int               custom           = 0;
}
