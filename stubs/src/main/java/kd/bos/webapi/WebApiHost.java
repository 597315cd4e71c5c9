// Stand-in of the platform's web API host: serves on 127.0.0.1 at the port of the setting "port"
// (-Dport=..., 8765 when unset).
//   POST /webapi/<plug-in class>     JSON body -> the plug-in's params -> its ApiResult as JSON
//   POST /service/<name>/<method>    JSON array of arguments -> the service's answer as JSON
//                                    (a void method answers its arguments as they stand after the call)
package kd.bos.webapi;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormView;
import kd.bos.form.IFormView;
import kd.bos.orm.query.QFilter;

public class WebApiHost {

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("port", 8765);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", WebApiHost::handle);
		server.start();
		System.out.println("listening on http://127.0.0.1:" + port);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().split("/");
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int status = 200;
		Object answer;
		try {
			if (path.length == 3 && "webapi".equals(path[1])) {
				answer = webapi(path[2], body);
			} else if (path.length == 4 && "service".equals(path[1])) {
				answer = service(path[2], path[3], body);
			} else {
				status = 404;
				answer = error("no route " + exchange.getRequestURI());
			}
		} catch (Exception e) {
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			status = 500;
			answer = error(String.valueOf(cause.getMessage()));
		}
		byte[] bytes = JSON.toJSONString(plain(answer), SerializerFeature.WriteDateUseDateFormat)
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, Object> error(String message) {
		Map<String, Object> error = new LinkedHashMap<>();
		error.put("success", false);
		error.put("message", message);
		return error;
	}

	/** 请求体即插件的 params */
	@SuppressWarnings("unchecked")
	private static Object webapi(String pluginClass, String body) throws ReflectiveOperationException {
		IBillWebApiPlugin plugin = (IBillWebApiPlugin) Class.forName(pluginClass).getDeclaredConstructor().newInstance();
		return plugin.doCustomService((Map<String, Object>) plain(JSON.parse(body, Feature.OrderedField)));
	}

	/** 按服务名从服务工厂取服务，参数按方法的参数类型转换 */
	@SuppressWarnings("unchecked")
	private static Object service(String name, String methodName, String body) throws ReflectiveOperationException {
		Object service = Class.forName("kd.scmc.im.servicehelper.ServiceFactory").getMethod("getService", String.class)
				.invoke(null, name);
		List<Object> args = JSON.parseArray(body);
		for (Method method : service.getClass().getMethods()) {
			if (method.getName().equals(methodName) && method.getParameterCount() == args.size()) {
				Type[] types = method.getGenericParameterTypes();
				Object[] values = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					values[i] = types[i] == IFormView.class ? new FormView((Map<String, Object>) args.get(i))
							: JSON.parseObject(JSON.toJSONString(args.get(i)), types[i]);
				}
				Object result = method.invoke(service, values);
				return method.getReturnType() == void.class ? values : result;
			}
		}
		throw new NoSuchMethodException(name + "." + methodName + " with " + args.size() + " arguments");
	}

	/**
	 * 转为平台交给插件的形式：对象为 LinkedHashMap，数组为 ArrayList，行为其值，条件为其文本；键一律为文本
	 */
	public static Object plain(Object value) {
		if (value instanceof QFilter) {
			return value.toString();
		}
		if (value instanceof DynamicObject) {
			return plain(((DynamicObject) value).getValues());
		}
		if (value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<>();
			((Map<?, ?>) value).forEach((k, v) -> map.put(String.valueOf(k), plain(v)));
			return map;
		}
		if (value instanceof Collection || value instanceof Object[]) {
			List<Object> list = new ArrayList<>();
			for (Object v : value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value)) {
				list.add(plain(v));
			}
			return list;
		}
		return value;
	}
}
