/*
 * Reports root when a file named su exists in any of five system directories, or when running
 * which su prints any line. The instance is held in a nested holder class, so it is created on the
 * first getInstance call. executeCommand starts a process and collects its standard output line by
 * line.
 */
package com.ralrobex.kittools.system;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * <p>安全相关信息</p>
 *
 * 1. 判断手机是不是被Root.
 */
public class SecurityUtil {
    private SecurityUtil(){

    }

    public static SecurityUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isRoot() {
        return checkSuFileExists() || checkSuCommandExists();
    }
    /**
     * 验证su文件
     */
    private boolean checkSuFileExists() {
        String[] paths = {
                "/system/bin/",
                "/system/xbin/",
                "/system/sbin/",
                "/sbin/",
                "/vendor/bin/"
        };
        String su = "su";
        try {
            for (String path : paths) {
                // 判断手机里su文件是否存在
                File file = new File(path + su);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 验证su命令
     */
    private boolean checkSuCommandExists() {
        // A failure to start the process gives null; empty output means su was not found.
        ArrayList<String> list = executeCommand(new String[]{"/system/xbin/which", "su"});
        // A failure to start the process gives null; empty output means su was not found.
        return list != null && !list.isEmpty();
    }

    /**
     * 执行命令
     * @param command
     */
    public static ArrayList<String> executeCommand(String[] command){
        String line;
        ArrayList<String>fullResponse=new ArrayList<>();
        Process localProcess;
        try {
            localProcess=Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            // A command that cannot be started gives null, not an empty list.
            return null;
        }
        //osw负责写命令
        BufferedWriter osw = new BufferedWriter(new OutputStreamWriter(localProcess.getOutputStream()));
        //isr负责读取响应
        BufferedReader isr = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
        try {
            // readLine blocks until the process closes its output. A read error keeps the lines
            // already collected.
            while ((line = isr.readLine()) != null) {
                fullResponse.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fullResponse;
    }

    private static class SingletonHolder{
        /**
         * Built when SingletonHolder is first touched, which is inside getInstance.
         */
        private static SecurityUtil INSTANCE = new SecurityUtil();
    }
}
