package com.galdenix.bee.laundry.activity.model;

import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.model.Flag;
import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Ncount;
import com.galdenix.bee.laundry.db.model.Prc;
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.db.model.Saled;
import com.galdenix.bee.laundry.db.model.Svc;

import java.util.LinkedHashMap;

public class LaundryInvoiceDH {

    private Ncount ncount;
    private LinkedHashMap<Item, Saled> invoiceItems = new LinkedHashMap<Item, Saled>();
    private Sale sale = new Sale();
    private Svc svc = new Svc();
    private Prc prc = new Prc();
    /**
     * Field initializers run before the constructor body, so the Sale gets the flag with id 1.
     */
    Flag flag = (Flag) DBGeneralFactory.getDataById(DBConstant.FLAG_KEY, Flag.FLAG_BARU); // flag default, id = 1

    public LaundryInvoiceDH() {
        sale.setFlag(flag);
    }

    public Svc getSvc() {
        return svc;
    }

    public void setSvc(Svc svc) {
        this.svc = svc;
    }

    public Prc getPrc() {
        return prc;
    }

    public void setPrc(Prc prc) {
        this.prc = prc;
    }
    
    /**
     * Totals are stored in the Sale itself, so after setSale they read from the new Sale.
     */
    public double getTotKg() {
        return sale.getBerat();
    }

    public void setTotKg(double totKg) {
        sale.setBerat(totKg);;
    }
    
    public double getTotPrice() {
        return sale.getTotal();
    }

    public void setTotPrice(double totPrice) {
        sale.setTotal(totPrice);
    }
    
    public Flag getFlag() {
        return flag;
    }

    /**
     * Replaces only this field. The Sale keeps the flag it was given in the constructor.
     */
    public void setFlag(Flag flag) {
        this.flag = flag;
    }
    
    public double getTotDiskon() {
        return sale.getDiscamt();
    }

    public void setTotDiskon(double totDiskon) {
        sale.setDiscamt(totDiskon);
    }

    public String getDiscExp() {
        return sale.getDiscexp();
    }

    public void setDiscExp(String discExp) {
        sale.setDiscexp(discExp);
    }
    

    public double getTotTax() {
        return sale.getTaxamt();
    }

    public void setTotTax(double totTax) {
        sale.setTaxamt(totTax);
    }
    
    public double getOrigPrice() {
        return sale.getSubtotal();
    }

    public void setOrigPrice(double origPrice) {
        sale.setSubtotal(origPrice);
    }
 
    /**
     * <h1>Digunakan untuk menambah qty 1 produk item ke invoice</h1>
     *
     * @param item => Item yang ditambahankan ke Invoice
     */
    public void addItemInvoiceQtyByOne(Item item) {
        // Lines are keyed by Item equality. A new line starts at qty 1, and an existing one goes
        // up by 1, e.g. 2 → 3. Putting the same Saled back keeps its position in the map.
        try {
            if (this.getInvoiceItems().containsKey(item)) { //cek apakah item sudah ada di list invoiceItem
                Saled saled = this.getInvoiceItems().get(item);
                saled.setQty(saled.getQty() + 1);
                this.getInvoiceItems().put(item, saled);
            } else {
	            	Saled saled = new Saled();
	                saled.setItem(item);
	                saled.setQty(1);
                this.getInvoiceItems().put(item, saled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <h1>Digunakan untuk mengurangi qty 1 produk item ke invoice</h1>
     *
     * @param item => Item yang dikurangi qty di Invoice
     */
    public void deleteItemInvoiceQtyByOne(Item item) {
        try {
            if (this.getInvoiceItems().containsKey(item)) { //cek apakah item sudah ada di list invoiceItem
                Saled saled = this.getInvoiceItems().get(item);
                saled.setItem(item);
                // Qty never goes below 1 here, e.g. 3 → 2 and 1 stays 1. Only remove takes a line
                // out.
                if (saled.getQty() > 1) {
                    saled.setQty(saled.getQty() - 1);
                }
                this.getInvoiceItems().put(item, saled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <h1>Digunakan untuk mengganti qty item di invoice</h1>
     *
     * @param item => Item di invoice yang akan diganti qty
     */
    public void editItemInvoiceQty(Item item, double qty) {
        try {
            // Items not already in the invoice are ignored. The qty is stored as given.
            if (this.getInvoiceItems().containsKey(item)) { //cek apakah item sudah ada di list invoiceItem
                Saled saled = this.getInvoiceItems().get(item);
                saled.setItem(item);
                saled.setQty(qty);
                this.getInvoiceItems().put(item, saled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <h1>Digunakan untuk menghapus item invoice line</h1>
     *
     * @param item => Item yang ingin dihapus atau dikeluarkan dari InvoiceItems
     */
    public void remove(Item item) {
        try {
            // Removing an absent item is a no-op. Exceptions in these methods are printed and
            // swallowed.
            if (this.getInvoiceItems().containsKey(item)) { //cek apakah item sudah ada di list invoiceItem
                this.getInvoiceItems().remove(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LinkedHashMap<Item, Saled> getInvoiceItems() {
        return invoiceItems;
    }

    public void setInvoiceItems(LinkedHashMap<Item, Saled> invoiceItems) {
        this.invoiceItems = invoiceItems;
    }

    public Sale getSale() {
        return sale;
    }

    public void setSale(Sale sale) {
        this.sale = sale;
    }

    public Ncount getNcount() {
        return ncount;
    }

    public void setNcount(Ncount ncount) {
        this.ncount = ncount;
    }

}
