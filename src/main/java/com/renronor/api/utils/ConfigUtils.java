/*
 * Picks response codecs from an ApiDescriptor and builds the HttpHost (scheme, host, port) that a
 * descriptor class talks to. scanServerConfig gathers InjectServerConfig annotations through
 * ReflectionUtils, creates each named ServerConfig and layers them onto a default host. It then
 * applies the global config from ClientContext. A host that passes check() is cached per class,
 * and callers only ever receive copies, so their changes never reach the cache. applyConfig is the
 * merge step that each layer goes through.
 */
package com.renronor.api.utils;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.ApiParamDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.annotations.project.InjectServerConfig;
import com.renronor.api.codecs.AmbiguousCodec;
import com.renronor.api.codecs.Codec;
import com.renronor.api.codecs.PayloadCodec;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.interfaces.ServerConfig;
import com.renronor.api.models.ApiContext;
import com.renronor.api.models.ClientContext;
import com.renronor.api.models.HttpHost;
import com.renronor.util.ReflectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Since(value = "1.0")
public class ConfigUtils {


	/**
	 * The response type's codec is taken first and an explicit customizeResponseCodec then
	 * overrides it; the result is null when neither is set.
	 */
	public static PayloadCodec getCodec(ApiDescriptor<?> descriptor)
	{
		PayloadCodec result = null;
		if (descriptor.customizeResponseType() != null)
		{
			result = descriptor.customizeResponseType().getCodec();
		}
		if (descriptor.customizeResponseCodec() != null)
		{
			result = descriptor.customizeResponseCodec();
		}
		return result;
	}

	public static AmbiguousCodec getPayloadCodec(ApiDescriptor<?> descriptor)
	{
		ApiParamDescriptor<?> apiParamDescriptor = ApiContext.getDescriptor(descriptor);
		if(apiParamDescriptor.getPayloadDataCodec() != null)
		{
			return apiParamDescriptor.getPayloadDataCodec();
		}
		return null;
	}

	public static <T> Codec<T, String> getPayloadSerializer(ApiDescriptor<T> descriptor)
	{
		return descriptor.customizeResponseSerializer();
	}

	/**
	 * Keyed by descriptor class; holds copies of hosts that passed check(), and is safe to read
	 * and fill from several threads.
	 */
	private static Map<Class<?>, HttpHost> collectedTargets = new ConcurrentHashMap<Class<?>, HttpHost>();

	/**
	 * 多个初始化器的合并策略
	 *
	 * @param config
	 * @param httpHost
	 */
	static void applyConfig(ServerConfig config, HttpHost httpHost) {
		// A null scheme or domain and a port of 0 mean "not set", so earlier values survive and a
		// later config overwrites only the fields it sets.
		if (config.customizeServerScheme() != null) {
			httpHost.setScheme(config.customizeServerScheme());
		}
		if (config.customizeServerDomain() != null) {
			httpHost.setHost(config.customizeServerDomain());
		}
		if (config.customizeServerPort() != 0) {
			httpHost.setPort(config.customizeServerPort());
		}
	}

	static HttpHost scanServerConfig(Class<?> baseClass) throws ApiException {

		// A copy is handed out so the caller may change it freely.
		if (collectedTargets.get(baseClass) != null) {
			return collectedTargets.get(baseClass).copy();
		}

		List<ServerConfig> configs = new ArrayList<ServerConfig>();
		Map<Integer, List<InjectServerConfig>> leveledInjects = ReflectionUtils.collectAllAnnotations(baseClass, InjectServerConfig.class);
		List<Integer> keySet = new ArrayList<Integer>();
		keySet.addAll(leveledInjects.keySet());
		// Levels are sorted in descending order, so the lowest level is applied last and wins;
		// e.g. keys 0 and 2 apply level 2, then level 0.
		Collections.sort(keySet);
		Collections.reverse(keySet);
		for (Integer key : keySet) {
			List<InjectServerConfig> injects = leveledInjects.get(key);
			for (InjectServerConfig inject : injects) {
				Class<? extends ServerConfig> clazz = inject.value();
				try {
					// A config class that cannot be instantiated is skipped after its stack trace
					// is printed.
					configs.add(clazz.newInstance());
				} catch (InstantiationException | IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}

		// Starts on port 80 with no scheme or host; an annotation or the global config must fill
		// in the rest before check() passes.
		HttpHost httpHost = new HttpHost(null, 80, null);
		for (ServerConfig config : configs) {
			applyConfig(config, httpHost);
		}
		// The global config is applied after all annotations, so its set fields override theirs.
		if (ClientContext.getGlobalServerConfig() != null) {
			applyConfig(ClientContext.getGlobalServerConfig(), httpHost);
		}

		// Only valid hosts are cached; an invalid one is rebuilt on every call.
		if ( httpHost.check() )
		{
			collectedTargets.put(baseClass, httpHost.copy());
		}
		return httpHost;
	}
}
