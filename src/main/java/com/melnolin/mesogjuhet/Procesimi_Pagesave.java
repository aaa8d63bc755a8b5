package com.melnolin.mesogjuhet;

// Payment processing; purchases now go through Subscription/BillingHelper.
public class Procesimi_Pagesave {
}
