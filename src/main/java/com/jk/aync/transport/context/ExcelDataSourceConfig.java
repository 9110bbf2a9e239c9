/*
 * Builds the MyBatis-Plus SqlSessionFactory for the scanned mapper package, using the
 * "excelDataSource" bean when the context has one and otherwise the "master" bean.
 */
package com.jk.aync.transport.context;

import com.baomidou.mybatisplus.extension.spring.MybatisSqlSessionFactoryBean;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@MapperScan(value = "com.jk.aync.transport.context.mapper")
@Configuration
public class ExcelDataSourceConfig {

    /**
     * Looking beans up by name, rather than injecting a DataSource, lets startup succeed without
     * an "excelDataSource" bean.
     */
    @Autowired
    private ApplicationContext applicationContext;

    @Bean
    public SqlSessionFactory sqlSessionFactory() throws Exception {
        // Fall back to the master data source when no dedicated excel data source is defined
        DataSource excelDataSource = applicationContext.containsBean("excelDataSource")
                ? applicationContext.getBean("excelDataSource", DataSource.class)
                : null;
        if (excelDataSource == null) {
            // Throws if no "master" DataSource bean exists, so the factory is not created.
            excelDataSource = applicationContext.getBean("master", DataSource.class);
        }
        MybatisSqlSessionFactoryBean factoryBean = new MybatisSqlSessionFactoryBean();
        factoryBean.setDataSource(excelDataSource);
        // Only the data source is set before building.
        return factoryBean.getObject();
    }
}
