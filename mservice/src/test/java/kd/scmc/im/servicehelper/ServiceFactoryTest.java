/*
 * Checks that ServiceFactory returns the registered implementation, and the same instance whether
 * asked by class or by simple interface name.
 */
package kd.scmc.im.servicehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kd.scmc.im.mservice.api.bill.InvBillStatusService;
import kd.scmc.im.mservice.bill.InvBillStatusServiceImpl;

/**
 * 服务工厂：按类或名称取得已注册实现的唯一实例
 */
public class ServiceFactoryTest {

	@Test
	public void givesTheOneInstanceOfTheRegisteredImplementation() {
		InvBillStatusService service = ServiceFactory.getService(InvBillStatusService.class);
		assertTrue(service instanceof InvBillStatusServiceImpl);
		assertSame(service, ServiceFactory.getService("InvBillStatusService"));
		// An unknown name raises a RuntimeException whose message names the requested service.
		RuntimeException unknown = assertThrows(RuntimeException.class, () -> ServiceFactory.getService("NoSuchService"));
		assertEquals("未找到NoSuchService对应的服务实现。", unknown.getMessage());
	}
}
