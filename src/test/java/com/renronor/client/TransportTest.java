package com.renronor.client;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.api.NameSpace;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.project.InjectServerConfig;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TransportTest {

    @NameSpace("")
    @Path("/i4/cookie")
    @InjectServerConfig(I4.Local.class)
    public static class CookieCall extends ApiDescriptor<String> {
        public boolean useCookie() { return true; }
    }

    @Test
    public void cookiesAreKeptAndSentBack() {
        I4.port();
        assertEquals("{}", new CookieCall().sync());
        assertEquals("{sid=abc}", new CookieCall().sync());
        assertEquals("{}", new CookieCall() {
            public boolean useCookie() { return false; }
        }.sync());
    }
}
