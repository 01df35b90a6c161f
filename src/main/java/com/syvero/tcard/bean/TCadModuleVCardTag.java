/*
 * Holds one vCard property as four public strings, with no behaviour of its own.
 */
package com.syvero.tcard.bean;

import com.tangxiaolv.router.interfaces.IRouter;

public class TCadModuleVCardTag  implements IRouter {
	
	public String m_stype;
	public String m_skey;
	public String m_value;
	public String encode;
}
