package com.welbelia.fun.lease.leasedeclaration.view;

/**
 * The lease declaration's dialog (the product page only holds a field of this type).
 */
public class LeaseDeclarationDialog {
}
