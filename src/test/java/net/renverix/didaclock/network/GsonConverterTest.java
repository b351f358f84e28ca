/*
 * Checks the app's Gson response converter on raw bodies, as Retrofit would hand them over. A body
 * whose code is 1 yields its data field converted to the requested type. Any other code, or a body
 * that is not this JSON envelope, fails with an IOException whose message is the whole body text.
 */
package net.renverix.didaclock.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import net.renverix.didaclock.bean.UserStyle;
import net.renverix.didaclock.network.convert.GsonConverterFactory;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonConverterTest {

    /** Converts a response body as Retrofit does for a call answering the given type. */
    private static Object convert(Type type, String body) throws IOException {
        // Passes an empty annotation array and a null Retrofit, which the converter must accept
        // for these calls.
        return GsonConverterFactory.createDefault().responseBodyConverter(type, new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void codeOneAnswersTheDataAndAnyOtherCodeFailsWithTheWholeBody() throws IOException {
        UserStyle style = (UserStyle) convert(UserStyle.class, "{\"code\":1,\"data\":{\"mottoTitle\":\"Hi\"}}");
        assertEquals("Hi", style.getMottoTitle());
        assertEquals(Arrays.asList("a", "b"), convert(new TypeToken<List<String>>() { }.getType(), "{\"code\":1,\"data\":[\"a\",\"b\"]}"));
        // String data comes back as its unescaped text, inner quotes included.
        assertEquals("partner=\"2088\"&total_fee=\"5.00\"", convert(String.class, "{\"code\":1,\"data\":\"partner=\\\"2088\\\"&total_fee=\\\"5.00\\\"\"}"));

        for (String refused : new String[]{"{\"code\":0,\"msg\":\"wrong account or password\"}", "{\"code\":2,\"data\":{}}",
                "<html><body>502 Bad Gateway</body></html>"}) {
            try {
                convert(UserStyle.class, refused);
                fail(refused);
            } catch (IOException e) {
                assertEquals(refused, e.getMessage());
            }
        }
    }
}
