package unnamed;

@tv(c = "com.hihonor.sceneservice.business.action.PlayLocalMusicAction$execute$1", f = "PlayLocalMusicAction.kt", l = {}, m = "invokeSuspend")
public final class CacheMusicCoroutine extends jc2 implements pd0 {
    public final ActionEvent event;
    public final String uri;
    public final e41<MediaCache> cache;

    // Builds a fresh instance and runs its body at once, returning the unit value.
    @Override
    public final Object r(Object o1, Object o2) {
        ur continuation = (ur) o2;
        CacheMusicCoroutine coroutine = new CacheMusicCoroutine(this.event, this.uri, this.cache, continuation);
        fl2 unit = fl2.a;
        coroutine.v(unit);
        return unit;
    }

    // Stores the original uri as the cached value for the event key, so a later canHandle with
    // that key can find it. With no key nothing is stored.
    @Override
    public final Object v(Object $result) {
        fv.r($result);
        String key = this.event.key;
        if (key != null) {
            ((MediaCache) this.cache.getValue()).setValue(key, this.uri);
        }

        return fl2.a;
    }

    public CacheMusicCoroutine(ActionEvent event, String uri, e41<? extends MediaCache> cache,
            ur<? super CacheMusicCoroutine> completion) {
        super(completion);
        this.event = event;
        this.uri = uri;
        this.cache = (e41<MediaCache>) cache;
    }

    @Override
    public final ur<fl2> s(Object value, ur<?> completion) {
        return (ur<fl2>) (ur) new CacheMusicCoroutine(this.event, this.uri, this.cache, (ur) completion);
    }
}
