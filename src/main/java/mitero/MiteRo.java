/*
 * HTTP servlet that reads one serialized CommandType from the POST body, passes it to the shared
 * DBServerProperties, and writes back a serialized AnswerType. Read errors and execution errors
 * are returned inside answer.error rather than as HTTP errors. Deserialization goes through a
 * stream whose resolveClass admits only classes from java.lang, contactTypes and sqlGrammar, or
 * arrays of them.
 */
package mitero;

import contactTypes.AnswerType;
import contactTypes.CommandType;

import dbtypes.DBServerProperties;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import sqlGrammar.SQLServerFieldType;

public class MiteRo extends HttpServlet
{
    /**
     * 应答的内容类型
     */
    private static final String CONTENT_TYPE         = "text/html; charset=GBK";

    public  static final boolean DATABASEOVERVIEW    = true;
    /**
     * One instance per servlet object, shared by every request this servlet serves.
     */
    private        DBServerProperties serverProperties = new DBServerProperties(this);
     
  public void init() throws ServletException
  {
         new SQLServerFieldType();
  }
  /**
   * 服务线程缺省执行的函数
   */
  public void destroy()
  {
  }

  /**
   * 接收序列化的命令对象，执行后以序列化方式返回应答对象
   * @param request HttpServletRequest：该信道数据为对象序列化存储的信道方式，不能使用其它数据编码方式
   * @param response HttpServletResponse ：该信道数据为对象序列化的存在方式，不使用其它数据编码方式
   * @throws ServletException
   * @throws IOException
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException
  {
       response.setContentType(CONTENT_TYPE);
       CommandType command = null;
       AnswerType  answer = new AnswerType();
       try{
             ObjectInputStream  ois    =
                                         createCommandInputStream(request.getInputStream());
             command = (CommandType)ois.readObject();
             ois.close();
          }
          /*
           * 对异常分两类，前为连接错误，后为参数错误
           */
          catch(IOException ie)
          {
              answer =  new AnswerType();
              answer.error = ie;
              ie.printStackTrace();
          }
          catch(ClassNotFoundException ce)
          {
              answer =  new AnswerType();
              answer.error = ce;
              ce.printStackTrace();
          }
      // The command is executed only when reading succeeded. Otherwise the reply carries the read
      // exception.
      if(answer.error == null) answer = execute(command);
      try
      {
          ObjectOutputStream  oos =
             new ObjectOutputStream(response.getOutputStream());
         oos.writeObject(answer);
         oos.flush();
      }
      catch(Exception e)
      {
          // Write failures are only printed; the client receives no reply object.
          System.out.println(e);
          }
    }
    /**
     * 建立只接受命令对象所用类型的对象输入流
     */
    private static ObjectInputStream createCommandInputStream(InputStream in) throws IOException
    {
        return new ObjectInputStream(in)
        {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
            {
                // Called for every class descriptor in the stream, including field and array
                // types, before the class is loaded.
                if(!isCommandClass(desc.getName()))
                    throw new InvalidClassException(desc.getName(), "不支持的对象类型");
                return super.resolveClass(desc);
            }
            protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
            {
                // Proxy classes are always rejected.
                throw new InvalidClassException("不支持的对象类型");
            }
        };
    }

    private static boolean isCommandClass(String name)
    {
        // Array names are unwrapped first. Example: "[Ljava.lang.String;" has one '[', then 'L',
        // so it reduces to "java.lang.String" and passes. "[I" is a primitive array and passes
        // because its length is i + 1.
        int i = 0;
        while(i < name.length() && name.charAt(i) == '[') i ++;
        if(i > 0)
        {
            if(i >= name.length()) return false;
            if(name.charAt(i) != 'L') return name.length() == i + 1;
            if(!name.endsWith(";")) return false;
            name = name.substring(i + 1, name.length() - 1);
        }
        int dot = name.lastIndexOf('.');
        String pkg = dot < 0 ? "" : name.substring(0, dot);
        // Package names are compared exactly, so subpackages such as java.lang.reflect and names
        // without a dot are rejected.
        return pkg.equals("java.lang") || pkg.equals("contactTypes") || pkg.equals("sqlGrammar");
    }
    public AnswerType execute(CommandType command)
    {
            try
            {
                // Any exception from execution is returned in result.error instead of being thrown
                // out of doPost.
                return serverProperties.execute(command);
            }
            catch(Exception e)
            {
                AnswerType result = new AnswerType();
                result.error = e;
                e.printStackTrace();
                return result;

            }
    }
}
