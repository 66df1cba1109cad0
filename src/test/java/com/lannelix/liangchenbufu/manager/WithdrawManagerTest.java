/*
 * Runs WithdrawManager's calls one after another: balance total, a page of withdrawal records, a
 * withdrawal, and an identity sign that is refused. Each call takes its parameters as a JSON
 * string, and each result is read from Answer.next, cast to the type that call emits.
 */
package com.lannelix.liangchenbufu.manager;

import static org.junit.Assert.assertEquals;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.Bean.WithDrawResult;
import com.lannelix.liangchenbufu.entity.RecordEntity;
import com.lannelix.liangchenbufu.entity.WithdrawEntity;

import org.junit.Test;

import java.util.List;

public class WithdrawManagerTest extends BackendTest {

    @Test
    public void balanceRecordPagesAndWithdrawal() throws Exception {
        WithdrawManager m = WithdrawManager.getInstance();
        WithdrawEntity total = (WithdrawEntity) await(s -> m.getWithdrawTotal(s, "{\"userId\":\"10001\"}")).next;
        assertEquals("128.50", total.getNoWithdrawalsMoney());

        // The cast is not checked at runtime, so a wrong element type would only fail at get(0).
        List<RecordEntity> page2 = (List<RecordEntity>) await(s -> m.getWithdrawRecord(s, "{\"pageNum\":\"2\",\"pageSize\":\"10\"}")).next;
        assertEquals(3, page2.size());
        assertEquals("20.00", page2.get(0).getWithdrawMoney());

        WithDrawResult result = (WithDrawResult) await(s -> m.actionWithdraw(s, "{\"withdrawMoney\":\"50\",\"mobile\":\"13800001234\",\"checkCode\":\"1234\"}")).next;
        // The result echoes the withdrawMoney that was sent.
        assertEquals("50", result.getMoney());
    }

    @Test
    public void aSignWithoutAnIdNumberReachesOnError() throws Exception {
        // An empty JSON body has no ID number, so the refusal arrives through onError with this
        // reason.
        assertEquals("身份证号码有误", await(s -> m().sign(s, "{}")).error.getMessage());
    }

    private static WithdrawManager m() {
        return WithdrawManager.getInstance();
    }
}
