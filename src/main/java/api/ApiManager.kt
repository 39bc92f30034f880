package api

import retrofit2.Retrofit

class ApiManager private constructor() {
    /**
     * Set only by ApiClient.init. Calling that again replaces it for services created
     * afterwards.
     */
    internal lateinit var retrofit: Retrofit

    companion object {
        /**
         * 获取单例
         */
        @JvmStatic
        fun getInstance(): ApiManager {
            return SingletonHolder.instance
        }
    }

    /**
     * 内部类
     */
    private class SingletonHolder {
        companion object {
            /**
             * Created the first time SingletonHolder is used, and JVM class initialisation runs it
             * only once.
             */
            val instance = ApiManager()
        }
    }

    /**
     * 根据传递的class  获取对应的Retrofit ApiService
     */
    fun <T> createService(service: Class<T>): T {
        if (this::retrofit.isInitialized)
        {
            return retrofit.create(service)
        }
        else
        {
            // createService fails until ApiClient.init has run.
            throw Exception("init retrofit first.")
        }
    }
}
