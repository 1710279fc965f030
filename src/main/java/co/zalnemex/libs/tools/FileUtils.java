/*
 * Static helpers that measure or delete a file, or the plain files directly inside a directory,
 * without recursing into subdirectories.
 */
package co.zalnemex.libs.tools;

import java.io.File;

public class FileUtils {
    /**
     * 计算给定路径的大小
     * 如果路径不存在或为空，返回0，单位为字节
     * @param path :不能为空
     * @return 路径中文件的大小
     */
    public static long getPathSize(String path) {
        long size = 0;
        File f = new File(path);
        if (f.exists()) {
            if (f.isFile()) {
                size = f.length();
            } else if (f.isDirectory()) {
                // Only direct children that are files are counted: a directory holding a 10-byte
                // file and a subfolder yields 10.
                for (File file : f.listFiles()) {
                    if (file.isFile()) {
                        size += file.length();
                    }
                }
            }
        }
        return size;
    }
    
    
    /**
     * 删除文件
     * @param path
     * @return true: 成功，false: 失败
     */
    public static boolean deletePath(String path) {
    	boolean result = false;
    	File f = new File(path);
    	if(f.exists()) { // 文件存在
    		if(f.isFile()) { // 文件
    			result = f.delete();
    		} else {
    			if(f.isDirectory()) { // 目录
    				// 删除所有文件
    				for (File file : f.listFiles()) {
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
    			}
    			// Reports true for any existing non-file path even if some deletions fail, and the
    			// directory itself is left in place.
    			result = true;
    		}
    	}
    	return result;
    }
}
