/*
 * Caches one value of type T in three layers: the in-memory field, a JSON row in the database
 * tagged by getCacheTag, and the network. queryFromNet stores each fetched value in memory and in
 * the database with the same timestamp. The memory and database queries hand the value back only
 * while it is younger than cacheKeepTime. query currently skips both caches. A subclass must
 * extend this class directly with a concrete T, because parseJson reads T from the generic
 * superclass.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.presenter;

import com.mitanix.g3.framework.json.GsonUtil;
import com.mitanix.g3.yuanyires.database.GreenDaoManager;
import com.mitanix.g3.yuanyires.meta.JsonInfo;
import com.mitanix.g3.yuanyires.meta.JsonInfoDao;

import io.reactivex.Observable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractList;

/**
 * 缓存查询基类
 *
 * @param <T>
 */
public abstract class BaseCacheQuerier<T> {
    //缓存保持时间
    private long cacheKeepTime;
    //缓存数据起始时间
    private long cacheStartTime;
    //内存缓存
    private T cache;


    /**
     * cacheKeepTime is in milliseconds, since it is compared with differences of
     * System.currentTimeMillis. With zero or less, nothing ever counts as fresh.
     */
    public BaseCacheQuerier(long cacheKeepTime) {
        this.cacheKeepTime = cacheKeepTime;
    }

    /**
     * 查询：目前直接从网络获取
     */
    protected Observable<T> query() {
        return queryFromNet();
    }


    /**
     * 查询内存中的数据
     */
    protected Observable<T> queryFromMemory() {
        return Observable.create(emitter -> {
            //同时需要在时间范围内
            if (System.currentTimeMillis() - cacheStartTime < cacheKeepTime) {
                emitter.onNext(cache);
            } else {
                emitter.onNext(null);
            }
            emitter.onComplete();
        });
    }


    /**
     * 查询json数据库中的数据，过期的记录会被删除
     */
    protected Observable<T> queryFromDatabase() {
        return Observable.create(emitter -> {
            // The memory cache is cleared first, so a missing or expired row leaves nothing stale
            // in memory.
            cache = null;
            JsonInfoDao dao = GreenDaoManager.getInstance().getDaoSession().getJsonInfoDao();
            JsonInfo info = dao.queryBuilder().where(JsonInfoDao.Properties.Tag.eq(getCacheTag())).unique();
            if (info != null) {
                // The row's time is adopted even if it turns out expired, so a later
                // queryFromMemory also sees it as stale.
                cacheStartTime = info.time;
                if (System.currentTimeMillis() - cacheStartTime < cacheKeepTime) {
                    cache = parseJson(info.json);
                    emitter.onNext(cache);
                } else {
                    // Expired rows are deleted here, so the next lookup for this tag finds
                    // nothing.
                    dao.delete(info);
                    emitter.onNext(null);
                }
            } else {
                emitter.onNext(null);
            }
            emitter.onComplete();
        });
    }

    /**
     * Resolves T as the first type argument of the direct generic superclass. For a list type it
     * then takes the list's element type, which must be a plain class.
     */
    private T parseJson(String json) {
        //反射解析Json
        Type type = ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        // The list branch is taken when the JSON text is an array or T is itself parameterized.
        // Nested generic element types are rejected.
        if (json.startsWith("[") || type instanceof ParameterizedType) {
            Type listType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (listType instanceof ParameterizedType) {
                throw new RuntimeException("不支持嵌套List");
            }
            Class c = (Class) listType;
            AbstractList list;
            // Conversion is tried as an ArrayList first and falls back to a LinkedList. If both
            // fail, a RuntimeException is thrown.
            try {
                list = GsonUtil.fromJsonByArrayList(json, c);
            } catch (Exception e1) {
                try {
                    list = GsonUtil.fromJsonByLinkedList(json, c);
                } catch (Exception e2) {
                    throw new RuntimeException("目前只支持List，ArrayList和LinkedList的Json转换，请更换泛型T类型！");
                }
            }
            return (T) list;
        } else {
            return (T) GsonUtil.fromJson(json, (Class) type);
        }

    }

    /**
     * 网络请求，结果写入内存和数据库
     */
    protected Observable<T> queryFromNet() {
        return callNetInterface()
                .doOnNext(cache -> {
                    //写入内存
                    this.cache = cache;
                    // One timestamp is shared by memory and the database row, so both layers
                    // expire at the same moment.
                    cacheStartTime = System.currentTimeMillis();
                    //写入数据库
                    JsonInfoDao dao = GreenDaoManager.getInstance().getDaoSession().getJsonInfoDao();
                    JsonInfo info = new JsonInfo();
                    info.json = GsonUtil.toJson(cache);
                    info.time = cacheStartTime;
                    info.tag = getCacheTag();
                    // The value is stored as JSON with its tag and time, which is exactly what
                    // queryFromDatabase later looks up and checks.
                    dao.insertOrReplace(info);
                });

    }


    /**
     * 网络请求
     */
    protected abstract Observable<T> callNetInterface();


    /**
     * 返回本地json缓存的标识
     */
    protected abstract String getCacheTag();

}
