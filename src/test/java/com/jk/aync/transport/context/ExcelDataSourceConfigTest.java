/*
 * Checks which data source the SqlSessionFactory from ExcelDataSourceConfig is wired to. Each test
 * starts a fresh Spring context with chosen DataSource bean names and reads the factory's
 * environment. The tests expect "excelDataSource" to win over "master", "master" alone to be used,
 * and no data source to fail startup.
 */
package com.jk.aync.transport.context;

import static org.junit.Assert.assertSame;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class ExcelDataSourceConfigTest {

    private final DataSource excel = new DriverManagerDataSource();
    private final DataSource master = new DriverManagerDataSource();

    private AnnotationConfigApplicationContext context(String... names) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        for (String name : names) {
            // Only the name "master" maps to the master instance; any other name gets the excel
            // instance.
            context.registerBean(name, DataSource.class, () -> name.equals("master") ? master : excel);
        }
        context.register(ExcelDataSourceConfig.class);
        context.refresh();
        return context;
    }

    /**
     * Reads the data source back through the MyBatis environment so identity can be compared.
     */
    private DataSource factoryDataSource(AnnotationConfigApplicationContext context) {
        return context.getBean(SqlSessionFactory.class).getConfiguration().getEnvironment().getDataSource();
    }

    @Test
    public void usesExcelDataSourceWhenDefined() {
        assertSame(excel, factoryDataSource(context("excelDataSource", "master")));
    }

    @Test
    public void fallsBackToMaster() {
        assertSame(master, factoryDataSource(context("master")));
    }

    @Test(expected = BeanCreationException.class)
    public void failsWithoutAnyDataSource() {
        // Refresh with no DataSource beans is expected to throw BeanCreationException.
        context();
    }
}
