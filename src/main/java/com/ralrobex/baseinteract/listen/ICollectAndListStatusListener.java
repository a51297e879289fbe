package com.ralrobex.baseinteract.listen;

/**
 * FileName:ICollectAndListStatusListener
 *
 */
public interface ICollectAndListStatusListener {

}
