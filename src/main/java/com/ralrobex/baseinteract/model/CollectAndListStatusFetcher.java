package com.ralrobex.baseinteract.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;

/**
 * FileName:CollectAndListStatusFetcher
 */
public class CollectAndListStatusFetcher extends BaseDataFetcher {

}
