/*
 * Keeps a shared, lazily loaded list of DBServer definitions that is stored in
 * /WEB-INF/config.properties, and dispatches client commands against it. execute sends list, add,
 * read, change and delete commands to synchronized helpers, and forwards every other command type
 * to the DBServer named in the command. The list is static, so all instances share it. The first
 * helper that finds it null reads the file, and each add, change or delete rewrites the whole file
 * from the in-memory list.
 */
package dbtypes;

import contactTypes.AnswerType;
import contactTypes.CommandType;

import mitero.MiteRo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

// 管理服务器的定义的属性
public class DBServerProperties {
    /**
     * Used only to turn the config file's web path into a real file path through the servlet
     * context.
     */
    private MiteRo host; // servlet实例
    /**
     * Holds DBServer objects; null means the file has not been read yet.
     */
    private static Vector server = null; // 当前配置的服务器列表
    public static int timeout = 6; // 服务器连接的最大等待时间

    public DBServerProperties(MiteRo host) {
        this.host = host;
    }


    // 添加新服务器
    private synchronized void addServer(String properties) throws Exception {
        if (server == null)
            loadServer();

        // Parsing comes first so the new name is known for the duplicate check; a parse failure
        // throws before anything is added or saved.
        DBServer newServer = new DBServer(properties);
        // Names are trimmed on both sides before comparing, so " db1" clashes with an existing
        // "db1".
        if (getServerIndex(newServer.serverName) >= 0) {
            throw new Exception("已经存在一个叫做" + newServer.serverName
                    + "的服务器，请更改服务器名称");
        }
        server.add(newServer);

        saveServers();
    }
    // 修改服务器
    private synchronized void changeServer(String serverName, String properties)
            throws Exception {
        if (server == null)
            loadServer();

        DBServer newServer = new DBServer(properties);
        // The duplicate check is skipped when the name is unchanged, so editing "a" while keeping
        // the name "a" passes, but renaming "a" to an existing "b" throws.
        if (newServer.serverName.compareTo(serverName) != 0
                && getServerIndex(newServer.serverName) >= 0) {
            throw new Exception("已经存在一个叫做" + newServer.serverName
                    + "的服务器，请更改服务器名称");
        }
        // The variable is reused to hold the existing object, which is updated in place, so the
        // server keeps its position in the list and in the saved file.
        newServer = getServerInstance(serverName);

        if (newServer == null)
            throw new Exception("被修改的原服务器" + serverName + "不存在，可能已经被删除");
        newServer.setProperties(properties);

        saveServers();
    }
    // 删除服务器
    private synchronized void deleteServer(String serverName) throws Exception {
        // getServerIndex loads the list when it is still null, so a delete works as the first
        // call.
        int index = getServerIndex(serverName);
        if (index < 0)
            throw new Exception("无法找到服务器" + serverName + ",该服务器可能已经被删除");
        server.remove(index);

        saveServers();
    }

    // 执行客户端请求
    public AnswerType execute(CommandType command) throws Exception {
        AnswerType answer;
        // Each management branch creates an empty AnswerType and fills only the field that command
        // needs; add, change and delete return it unfilled, and success is shown by the absence of
        // an exception.
        if (command.type == CommandType.SERVER_LIST) { // 返回服务器列表
            answer = new AnswerType();
            answer.serverList = getServerList();
        } else if (command.type == CommandType.ADD_SERVER) { // 添加服务器
            answer = new AnswerType();
            // 获得服务器定义属性串
            if (command.serverProperties == null)
                throw new Exception("缺少服务器属性字符串");
            addServer(command.serverProperties);
        } else if (command.type == CommandType.READ_SERVER) { // 查看服务器
            answer = new AnswerType();
            // 获得服务器的定义属性
            if (command.serverName == null)
                throw new Exception("缺少所要查看的服务器名称");
            DBServer viewServer = getServerInstance(command.serverName);
            if (viewServer == null)
                throw new Exception("无法找到服务器" + command.serverName + ",该服务器可能已经被删除");
            answer.serverProperties = viewServer.getProperties();
        } else if (command.type == CommandType.CHANGE_SERVER) { // 修改服务器
            answer = new AnswerType();
            if (command.serverName == null)
                throw new Exception("缺少所要修改的服务器名称");
            if (command.serverProperties == null)
                throw new Exception("缺少服务器属性字符串");
            changeServer(command.serverName, command.serverProperties);
        } else if (command.type == CommandType.DEL_SERVER) { // 删除服务器
            answer = new AnswerType();
            if (command.serverName == null)
                throw new Exception("缺少所要查看的服务器名称");
            deleteServer(command.serverName);
        } else
            // 向指定服务器执行命令
            return passtoDBServer(command);

        return answer;
    }

    // 找出DBServer在列表内的位置，假如找不到，则返回-1
    private synchronized int getServerIndex(String serverName) throws Exception {
        if (server == null)
            loadServer();

        for (int i = 0; i < server.size(); i++) {
            // The match is an exact, case-sensitive comparison of trimmed names, and the first
            // match wins.
            if (((DBServer) server.get(i)).serverName.trim().compareTo(
                    serverName.trim()) == 0)
                return i;
        }
        return -1;
    }
    // 获得指定服务器的实例
    private synchronized DBServer getServerInstance(String serverName)
            throws Exception {
        int index = getServerIndex(serverName);
        if (index < 0)
            return null;
        else
            return (DBServer) server.get(index);
    }
    // 获得服务器列表
    private synchronized String[] getServerList() throws Exception {
        if (server == null)
            loadServer();

        // Builds a name array from the list at the moment of the call; later list changes do not
        // alter it.
        String[] serverName = new String[server.size()];
        for (int i = 0; i < server.size(); i++)
            serverName[i] = ((DBServer) server.get(i)).serverName;

        return serverName;
    }

    // 获得所有服务器
    private synchronized DBServer[] getServers() throws Exception {
        if (server == null)
            loadServer();

        // Returns the same DBServer objects as the list, so changes made through the array affect
        // the shared servers.
        DBServer[] dbserver = new DBServer[server.size()];
        for (int i = 0; i < server.size(); i++)
            dbserver[i] = (DBServer) server.get(i);
        return dbserver;
    }

    // 从文件中读入服务器配置
    private void loadServer() throws Exception {
        server = new Vector();
        // The path is resolved each time, so the file read here is the same one saveServers
        // writes.
        String filepath = host.getServletContext().getRealPath(
                "/WEB-INF/config.properties");
        FileReader fr = new FileReader(filepath);
        BufferedReader br = new BufferedReader(fr);
        try {
            String record = null;
            String properties = "";

            server.removeAllElements();

            while (true) {
                record = br.readLine();
                if (record == null)
                    break;

                // Lines build up with CRLF until a line that, trimmed and lowercased, equals
                // "</properties>"; that block becomes one DBServer. For example, a line "
                // </Properties>" also closes a block, and lines after the last closing line are
                // dropped.
                properties += record + "\r\n";
                if (record.toLowerCase().trim().compareTo("</properties>") == 0) {
                    server.addElement(new DBServer(properties));
                    properties = "";
                }
            }
            // Readers are closed on the normal path here, and on the failure path in the catch
            // before the exception is rethrown.
            br.close();
            fr.close();
        } catch (Exception e) {
            br.close();
            fr.close();
            throw e;
        }
    }

    // 直接送到指定的服务器
    private AnswerType passtoDBServer(CommandType command) throws Exception {
        // 获得所要连接的实例
        if (command.serverName == null)
            throw new Exception("缺少所要查看的服务器名称");
        // Lookup is by trimmed name through getServerIndex, which also loads the list if it has
        // not been read.
        DBServer operatorServer = getServerInstance(command.serverName);
        if (operatorServer == null)
            throw new Exception("无法找到服务器" + command.serverName + ",该服务器可能已经被删除");
        return operatorServer.execute(command);
    }

    // 将所有服务器信息写入文件
    private synchronized void saveServers() throws Exception {
        // When the list was never loaded there is nothing to write, so the file is left as it is.
        if (server == null)
            return;

        String fileProperties = "";
        // loadServer splits blocks on "</properties>" lines, so each server's getProperties text
        // must end with such a line for the file to read back as the same servers.
        for (int i = 0; i < server.size(); i++) // 加入参数
            fileProperties += ((DBServer) server.get(i)).getProperties()
                    + "\r\n";

        String filepath = host.getServletContext().getRealPath(
                "/WEB-INF/config.properties");
        // FileWriter truncates the file when it opens, so the whole file is replaced by the
        // current list.
        FileWriter fw = new FileWriter(filepath);
        BufferedWriter bw = new BufferedWriter(fw);

        try {
            bw.write(fileProperties);
            bw.flush();
            bw.close();
            fw.close();
        } catch (Exception e) {
            bw.close();
            fw.close();
            throw e;
        }
    }
}
