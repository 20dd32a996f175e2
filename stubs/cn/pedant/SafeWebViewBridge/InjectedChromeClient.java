package cn.pedant.SafeWebViewBridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for pedant SafeWebViewBridge's InjectedChromeClient (not served): lets page scripts
 * call the public static methods of a Java class without addJavascriptInterface. Once the page
 * has loaded a little, a script object named injectedName is added whose functions pass
 * {"method", "args"} through prompt(); onJsPrompt calls the Java method (its first parameter is
 * the WebView) and answers {"code", "result"}.
 */
public class InjectedChromeClient extends WebChromeClient {

    private static final int INJECT_PROGRESS = 25;

    private final String injectedName;
    private final Map<String, Method> methods = new HashMap<>();
    private final String injectScript;
    private boolean injected;

    public InjectedChromeClient(String injectedName, Class injectedCls) {
        this.injectedName = injectedName;
        StringBuilder js = new StringBuilder("javascript:(function(b){if(window.").append(injectedName)
                .append(")return;var o={};");
        for (Method method : injectedCls.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!Modifier.isStatic(method.getModifiers()) || !Modifier.isPublic(method.getModifiers())
                    || types.length == 0 || types[0] != WebView.class) {
                continue;
            }
            // Overloads are told apart here only by name and argument count, so methods sharing
            // both keep just the last one found; SafeWebViewBridge also keys them by argument
            // types.
            methods.put(method.getName() + "/" + (types.length - 1), method);
            // Arguments pass through JSON.stringify, so a script function given as an argument
            // arrives as null here, while SafeWebViewBridge hands the Java method a JsCallback for
            // it.
            js.append("o.").append(method.getName()).append("=function(){var r=prompt(JSON.stringify({method:'")
                    .append(method.getName()).append("',args:Array.prototype.slice.call(arguments)}));")
                    .append("try{return JSON.parse(r).result;}catch(e){return undefined;}};");
        }
        js.append("window.").append(injectedName).append("=o;})()");
        injectScript = js.toString();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress <= INJECT_PROGRESS) {
            injected = false;
        } else if (!injected) {
            view.loadUrl(injectScript);
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        try {
            JSONObject call = new JSONObject(message);
            JSONArray args = call.optJSONArray("args");
            int argCount = args == null ? 0 : args.length();
            Method method = methods.get(call.getString("method") + "/" + argCount);
            if (method == null) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[argCount + 1];
            values[0] = view;
            for (int i = 0; i < argCount; i++) {
                values[i + 1] = convert(args.get(i), types[i + 1]);
            }
            Object ret = method.invoke(null, values);
            result.confirm(new JSONObject().put("code", 200).put("result", ret == null ? JSONObject.NULL : ret).toString());
        } catch (Exception e) {
            result.confirm("{\"code\":500,\"result\":\"" + injectedName + " call failed\"}");
        }
        return true;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == JSONObject.NULL) {
            return type.isPrimitive() ? convert(0, type) : null;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(String.valueOf(value));
        }
        return value;
    }
}
