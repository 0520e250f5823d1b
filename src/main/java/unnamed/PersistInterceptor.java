package unnamed;

/** Hook on what PersistConfig stores; the default keeps values as they are. */
public class PersistInterceptor {
}
