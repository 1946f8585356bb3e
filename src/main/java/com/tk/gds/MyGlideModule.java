/*
 * Sets Glide's caches when Glide starts: a 20 MB in-memory cache and a 20 MB disk cache in a
 * "huikexiongImg" folder.
 */
package com.tk.gds;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModule implements GlideModule {

    @Override
	public void applyOptions(Context context, GlideBuilder builder) {
		//内存缓存大小
		builder.setMemoryCache(new LruResourceCache(1024*1024*20));
		// Uses the external cache directory when external storage is mounted, and app-internal
		// cache storage otherwise, so images are still cached without an SD card.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "huikexiongImg", 1024*1024*20));//内置SD卡的缓存路径
		} else {
			builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "huikexiongImg", 1024*1024*20));//内置存储卡的缓存路径
		}
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
		
	}
}
