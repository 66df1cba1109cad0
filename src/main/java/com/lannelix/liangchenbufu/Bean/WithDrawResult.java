package com.lannelix.liangchenbufu.Bean;

/**
 * Answer of a withdrawal: the amount and the text to show.
 */
public class WithDrawResult {
    private String money;
    private String content;

    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
