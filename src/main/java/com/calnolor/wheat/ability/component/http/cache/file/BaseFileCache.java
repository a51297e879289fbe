/*
 * Maps request URLs to files inside one cache directory by passing each URL through a name
 * generator, and empties that directory on demand; storing files through put is left to
 * subclasses.
 */
package com.calnolor.wheat.ability.component.http.cache.file;

import com.calnolor.wheat.ability.tools.Logger;

import java.io.File;

/*
  文件缓存抽象实现基类
 */

public abstract class BaseFileCache implements FileCache {

    private File cacheDir;
    private NameGenerate nameGenerator;

    public BaseFileCache(File dir) {
        // Defaults to naming each file by an MD5 digest of its URL.
        this(dir, new MD5NameGenerate());
    }

    public BaseFileCache(File cacheDir, NameGenerate md5nameGenerate) {
        this.cacheDir=cacheDir;
        this.nameGenerator=md5nameGenerate;
    }

    @Override
    public File get(String url) {
        String fileName=this.nameGenerator.generate(url);
        // Only builds the path; the file may not exist, and nothing is created here.
        return new File(this.cacheDir, fileName);
    }

    @Override
    public long clear() {
        File[] files=this.cacheDir.listFiles();
        // listFiles gives null when the directory is missing or unreadable, which counts as
        // nothing cleared.
        if(files == null){
            return 0;
        }
        long count=0;
        for (File f : files) {
            if(f.isFile()){
                // The length is read before the delete, since a file that no longer exists reports
                // 0; subdirectories are skipped, not recursed into.
                long fileLength=f.length();
                boolean result= f.delete();
                if(!result){
                    Logger.e("HttpCache","clear f delete fail");
                    // A failed delete adds nothing: with files of 100 and 50 bytes where the
                    // second delete fails, clear returns 100.
                    fileLength=0;
                }
                count+=fileLength;
            }
        }
        return count;
    }

    protected File getCacheDir(){
        return cacheDir;
    }
}
