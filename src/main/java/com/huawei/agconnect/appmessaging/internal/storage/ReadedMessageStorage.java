/*
 * Keeps a process-wide record of which in-app messages have been read, with a read time and a read
 * count per message id, in a ReadedMessageCache field that the @SharedPreference annotation ties
 * to a preference entry using AgcCrypto. Every write (markReaded, removeReaded, removeAllReaded)
 * changes the in-memory map and then calls setCache, which hands the whole singleton to
 * SharedCacheManager to save. Only getCache loads from storage. The other readers use the field as
 * it stands, so they report nothing until a load or a write has filled it.
 */
package com.huawei.agconnect.appmessaging.internal.storage;

import com.huawei.agconnect.common.api.AgcCrypto;
import com.huawei.agconnect.datastore.annotation.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用内消息本地已读存储操作类
 */
public class ReadedMessageStorage {
    //sharepreference对应的name
    private static final String SHAREPREFERENCE_NAME = "com.huawei.agc.appmessaging.readed";
    //单例对象
    private static final ReadedMessageStorage instance = new ReadedMessageStorage();

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static ReadedMessageStorage getInstance(){
        return instance;
    }

    /**
     * 构造方法
     */
    private ReadedMessageStorage(){

    }

    /**
     * 保存已读的本地存储容器，加密存放在sharepreference中
     */
    @SharedPreference(crypto = AgcCrypto.class,fileName = SHAREPREFERENCE_NAME,key="readed")
    ReadedMessageCache cache;

/**
 * 设置已读缓存信息，同时刷新到shareperference
 *
 * @param cache 放到内存中的缓存
 */
private synchronized void setCache(final ReadedMessageCache cache){
    this.cache = cache;
    //当缓存为空时清除之前存储的内容
    if(this.cache == null){
        SharedCacheManager.getInstance().clear();
    }

    //刷新缓存
    SharedCacheManager.getInstance().save(instance);

}


    /**
     * 添加已读消息，并增加已读次数
     *
     * @param id 消息id
     * @param currentTime 当前时间
     */
    public synchronized void markReaded(long id,long currentTime){
        if(cache == null){
            cache = new ReadedMessageCache();
            //直接只增加已读
            cache.getMessages().put(id,new ReadedMessage(id,currentTime));
        }else {
            //已读信息
            ReadedMessage readedMessage = cache.getMessages().get(id);
            // Repeat marks keep one entry per id. For example, a message marked twice ends with
            // the second call's time and a count one higher than after the first call.
            if(readedMessage != null){
                //更新已读时间
                readedMessage.setReadTime(currentTime);
                //修改已读次数
                readedMessage.setReadCount(readedMessage.getReadCount() + 1);
            }else{
                //增加已读
                cache.getMessages().put(id,new ReadedMessage(id,currentTime));
            }

        }

        //设置值，入存储
        setCache(cache);
    }

    /**
     * 批量删除已读
     *
     * @param iterable 要删除的消息id
     */
    public synchronized void removeAllReaded(List<Long> iterable){
        // With no cache in memory there is nothing to remove, and nothing is saved.
        if(cache != null){
            //遍历删除
            for(Long id:iterable){
                // Ids that are not present are skipped, so unknown or repeated ids in the list do
                // nothing. A null list throws when it is iterated.
                if(cache.getMessages().get(id) != null){
                    cache.getMessages().remove(id);
                }
            }

            // The cache is saved once after the whole batch, not once per id.
            setCache(cache);
        }
    }

    /**
     * 判断在本地是否已读
     *
     * @param id 消息id
     * @return true表示已读，false表示未读
     */
    public boolean isReaded(long id){
        // Reads the field without synchronisation and without loading, so it returns false
        // whenever the cache is not in memory.
        if(cache != null && cache.getMessages().get(id) != null){
            return true;
        }

        return false;
    }

    /**
     * 已读时间
     *
     * @param id 消息id
     * @return 已读时间，未读时为0
     */
    public long getReadTime(long id){
        if(cache != null){
            ReadedMessage readedMessage = cache.getMessages().get(id);
            if(readedMessage != null){
                return readedMessage.getReadTime();
            }
        }

        return 0;
    }

    /**
     * 获取所有已读的，内存中没有时从本地存储加载
     *
     * @return 已读缓存
     */
    public synchronized ReadedMessageCache getCache(){
        if(this.cache == null){
            // instance, the object that carries the annotated field, is passed to load. The field
            // is then returned as it stands, which can still be null.
            SharedCacheManager.getInstance().load(instance);
        }
        return cache;
    }

    /**
     * 获取已读次数
     *
     * @param id 消息id
     * @return 已读次数，未读时为0
     */
    public long getReadCount(long id){
        if(cache != null){
            ReadedMessage readedMessage = cache.getMessages().get(id);
            if(readedMessage != null){
                return readedMessage.getReadCount();
            }
        }

        return 0;
    }

    /**
     * 获取已读列表
     *
     * @return 每项包含id和time
     */
    public List<Map<String,Long>> getReadedList(){
        // Always returns a list, which is empty when no cache is in memory. Each item is a new map
        // with the keys id and time.
        List<Map<String, Long>> ret = new ArrayList<>();
        if(cache != null && cache.getMessages() != null){

            for(Map.Entry<Long, ReadedMessage> entry : cache.getMessages().entrySet()) {
                Map<String, Long> item = new HashMap<String, Long>();
                item.put("id", entry.getKey());
                item.put("time", entry.getValue().getReadTime());
                ret.add(item);
            }

        }

        return ret;
    }

    /**
     * 删除已读
     *
     * @param id 消息id
     */
    public synchronized void removeReaded(long id){
        // Unlike markReaded, this saves only when a cache is in memory. Removing an id that is not
        // present still triggers a save.
        if(cache != null){
            if(cache.getMessages().get(id) != null){
                cache.getMessages().remove(id);
            }

            //刷新缓存到本地文件
            setCache(cache);
        }
    }
}
